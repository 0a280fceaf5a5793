/*
 * Hosts the reset-password screen. When it reports done, navigation goes to the sign-up or sign-in
 * choice through replaceBySignupSignin rather than a plain pop.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.login.reset.ResetPasswordRoute
import utils.replaceBySignupSignin

@Composable
fun AnimatedContentScope.ResetPasswordDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    ResetPasswordRoute(
        onDone = {
            navigator.replaceBySignupSignin()
        },
    )
}
