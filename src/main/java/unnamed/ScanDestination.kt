/*
 * Hosts the QR scanner. A scanned code is built into a connect route with only its qrcode argument
 * set and then pushed, while the manual option pushes the manual-entry route instead.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import navigation.buildRouteForConnect
import ui.scan.ScanRoute

@Composable
fun AnimatedContentScope.ScanDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    ScanRoute(
        onScan = { qrCode ->
            navigator.navigate(buildRouteForConnect(qrcode = qrCode))
        },
        onManual = {
            navigator.navigate(Route.Manual.path)
        },
    )
}
