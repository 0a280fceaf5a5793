/*
 * Hosts manual network entry. The entered network and password are built into a connect route and
 * pushed, while choosing to scan pops back to the screen below.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.buildRouteForConnect
import ui.scan.manual.ManualRoute

@Composable
fun AnimatedContentScope.ManualDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    ManualRoute(
        done = { network, password ->
            navigator.navigate(buildRouteForConnect(network = network, password = password))
        },
        scan = { navigator.popBackStack() },
    )
}
