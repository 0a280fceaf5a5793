/*
 * Hosts the password-change screen with the ticket and type read from the back-stack entry's query
 * string.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.login.reset.ChangePasswordRoute
import utils.queryString
import utils.replaceByMain
import utils.replaceBySignupSignin

@Composable
fun AnimatedContentScope.ChangePasswordDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    val ticket = backStackEntry.queryString.get("ticket")
    val type = backStackEntry.queryString["type"]
    // If either ticket or type is missing, the let chain yields null and the elvis branch
    // redirects once to sign-up or sign-in. If both are present, the route renders and yields
    // Unit, so no redirect happens.
    ticket?.let { t ->
        type?.let { tt ->
            ChangePasswordRoute(
                ticket = t,
                type = tt,
                onDone = { navigator.replaceByMain() },
                onError = { navigator.replaceBySignupSignin() }
            )
        }
    } ?: LaunchedEffect(Unit) { navigator.replaceBySignupSignin() }
}
