/*
 * Hosts the main screen and pushes whatever route string it reports onto the back stack, leaving
 * the main screen beneath it.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.main.MainRoute

@Composable
fun AnimatedContentScope.MainDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    MainRoute(
        onDone = { route ->
            navigator.navigate(route)
        },
    )
}
