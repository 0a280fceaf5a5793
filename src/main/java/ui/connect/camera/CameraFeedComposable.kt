package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.connect.camera.screens.CameraFeedRoute

/**
 * Navigation destination that shows the live camera feed full screen; closing it pops this entry
 * off the back stack.
 */
class CameraFeedComposable(private val navigator: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
    {
        CameraFeedRoute(isExternalLiveView=true) { navigator.popBackStack() }
    }
}
