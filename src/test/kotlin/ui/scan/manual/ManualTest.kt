/*
 * Runs ManualDestination inside a two-route NavHost. It checks that the connect button waits for
 * both fields, then navigates with the network name and password intact in the query string. The
 * values contain &, # and %, so they must survive being encoded into the route.
 */
package ui.scan.manual

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlin.test.assertEquals
import navigation.Route
import org.junit.Rule
import org.junit.Test
import unnamed.ManualDestination
import utils.queryString

class ManualTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun connectWaitsForBothFieldsAndHandsThemOnWhole() {
        lateinit var navigator: NavHostController
        rule.setContent {
            navigator = rememberNavController()
            NavHost(navigator, Route.Manual.path) {
                composable(Route.Manual.path) { ManualDestination(navigator, it) }
                // The Connect destination is empty, because only the navigation and its arguments
                // are checked.
                composable(Route.Connect.path) { }
            }
        }
        rule.onNodeWithTag("networkNameField").performTextInput("Dock & #1")
        rule.onNodeWithTag("connectButton").assertIsNotEnabled()
        rule.onNodeWithTag("passwordField").performTextInput("p&ss#100%")
        // Clicked inside runOnUiThread and followed by waitForIdle, so the back stack has changed
        // before it is read.
        rule.runOnUiThread { rule.onNodeWithTag("connectButton").performClick() }
        rule.waitForIdle()
        val query = navigator.currentBackStackEntry!!.queryString
        assertEquals("Dock & #1" to "p&ss#100%", query["network"] to query["password"])
    }
}
