package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import ui.connect.CameraState
import ui.connect.camera.screens.ZoomAreaActions

class ZoomAreaActionsComposable(private val currentStep: State<CameraState>)
{
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
    {
        // State is read during composition, so any change to the camera step recomposes this
        // screen with current camera, areas and settings.
        ZoomAreaActions(
            cameraStateOf(currentStep).camera, cameraStateOf(currentStep).areas, cameraStateOf(currentStep).globalSettings)
    }
}
