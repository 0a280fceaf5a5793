/*
 * Hosts the connect screen with the QR code, network and password read from the query string. Each
 * of these is null when the route was built without it.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import ui.connect.ConnectRoute
import utils.queryString
import utils.replaceByMain

@Composable
fun AnimatedContentScope.ConnectDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    val qrCode = backStackEntry.queryString["qrCode"]
    val network = backStackEntry.queryString["network"]
    val password = backStackEntry.queryString["password"]
    ConnectRoute(
        qrCode = qrCode,
        network = network,
        password = password,
        onDone = { target ->
            if (target == Route.Main) navigator.replaceByMain()
            else navigator.navigate(target.path)
        },
    )
}
