/*
 * Hosts the registration screen and, once registration completes, replaces the back stack with the
 * main screen.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.login.registration.RegistrationRoute
import utils.replaceByMain

@Composable
fun AnimatedContentScope.RegistrationDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    RegistrationRoute(
        onDone = {
            navigator.replaceByMain()
        }
    )
}
