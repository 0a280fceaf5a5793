package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.profile.ProfileRoute
import utils.replaceBySignupSignin

@Composable
fun AnimatedContentScope.ProfileDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // On logout or account deletion, the stack is replaced with the sign-up or sign-in choice.
    ProfileRoute(
        onLogout = {
            navigator.replaceBySignupSignin()
        },
    )
}
