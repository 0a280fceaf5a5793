/*
 * Hosts the login screen. The forgotten-password action pushes the reset-password route, while a
 * successful login replaces the stack with the main screen.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import ui.login.LoginRoute
import utils.replaceByMain

@Composable
fun AnimatedContentScope.LoginDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    LoginRoute(
        passwordForget = { navigator.navigate(Route.ResetPassword.path) },
        onDone = { navigator.replaceByMain() }
    )
}
