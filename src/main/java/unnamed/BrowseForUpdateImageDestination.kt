/*
 * Hosts the image-update browsing screen as a navigation destination and pops it off the back
 * stack when the screen reports it is done.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.browseForUpdateImage.BrowseForUpdateImageRoute

@Composable
fun AnimatedContentScope.BrowseForUpdateImageDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    BrowseForUpdateImageRoute(
        onDone = {
            navigator.popBackStack()
        },
    )
}
