/*
 * Checks navigation wiring: deep links into AppContent, and a template tap in
 * TemplatesDestination. A reset link with a ticket must land on ChangePassword carrying that
 * ticket, and one without a ticket must end on SignupSignin. The template test waits for the
 * server's list to show the tagged card, taps it, then reads templateId and newTemplate from the
 * query string of the new entry.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavHostController
import androidx.navigation.NavUri
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import data.dao.HasuraOperation
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import navigation.Route
import org.junit.Rule
import org.junit.Test
import stubs.StandIns
import utils.queryString

class AppContentTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun theResetLinkOpensChangePasswordWithItsTicketAndNoTicketLeadsBack() {
        // Accessed only for its side effect, so whatever StandIns.koin sets up is in place before
        // composition.
        StandIns.koin
        lateinit var navigator: NavHostController
        rule.setContent {
            navigator = rememberNavController()
            AppContent(navigator, mutableStateOf(false), mutableStateOf(Route.SignupSignin.path))
        }
        // Hands deep links to the controller inside runOnUiThread. waitForIdle after each one lets
        // navigation settle before the back stack is read.
        val link = { uri: String -> rule.runOnUiThread { navigator.handleDeepLink(NavDeepLinkRequest(NavUri(uri), null, null)) } }
        link("bxtApp://resetPassword?ticket=t-1&type=passwordReset")
        rule.waitForIdle()
        val entry = navigator.currentBackStackEntry!!
        assertEquals(Route.ChangePassword.path, entry.destination.route)
        assertEquals("t-1", entry.queryString["ticket"])

        link("bxtApp://resetPassword")
        rule.waitForIdle()
        // A link without a ticket must not stay on ChangePassword and must end on the start route.
        assertEquals(Route.SignupSignin.path, navigator.currentBackStackEntry?.destination?.route)
    }

    @Test
    fun aTappedTemplateOpensTheEditorForIt() {
        runBlocking { StandIns.koin.get<HasuraOperation>().register("routes@app.test", "secret1", "") }
        lateinit var navigator: NavHostController
        rule.setContent {
            navigator = rememberNavController()
            NavHost(navigator, Route.Templates.path) {
                composable(Route.Templates.path) { TemplatesDestination(navigator, it) }
                composable(Route.TemplatesEdit.path) { }
            }
        }
        // The server must list a card with this id within 10 seconds, or the wait fails the test.
        val system = "9a4f0c1e-3b7d-4e2a-8c55-1d0e6f7a8b01"
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("template_$system")).fetchSemanticsNodes().isNotEmpty() }
        rule.runOnUiThread { rule.onNodeWithTag("template_$system").performClick() }
        rule.waitForIdle()
        val query = navigator.currentBackStackEntry!!.queryString
        // Opening an existing template passes newTemplate as the string false.
        assertEquals(system to "false", query["templateId"] to query["newTemplate"])
    }
}
