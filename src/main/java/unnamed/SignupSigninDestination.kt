/*
 * Hosts the choice between registering and logging in, pushing the registration or login route
 * onto the stack so that going back returns to this choice.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import ui.login.SignupSigninRoute

@Composable
fun AnimatedContentScope.SignupSigninDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    SignupSigninRoute(
        onRegister = {
            navigator.navigate(Route.Registration.path)
        },
        onLogin = {
            navigator.navigate(Route.Login.path)
        },
    )
}
