package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavHostController
import androidx.navigation.NavUri
import androidx.navigation.compose.rememberNavController
import kotlin.test.assertEquals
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
        StandIns.koin
        lateinit var navigator: NavHostController
        rule.setContent {
            navigator = rememberNavController()
            AppContent(navigator, mutableStateOf(false), mutableStateOf(Route.SignupSignin.path))
        }
        val link = { uri: String -> rule.runOnUiThread { navigator.handleDeepLink(NavDeepLinkRequest(NavUri(uri), null, null)) } }
        link("bxtApp://resetPassword?ticket=t-1&type=passwordReset")
        rule.waitForIdle()
        val entry = navigator.currentBackStackEntry!!
        assertEquals(Route.ChangePassword.path, entry.destination.route)
        assertEquals("t-1", entry.queryString["ticket"])

        link("bxtApp://resetPassword")
        rule.waitForIdle()
        assertEquals(Route.SignupSignin.path, navigator.currentBackStackEntry?.destination?.route)
    }
}
