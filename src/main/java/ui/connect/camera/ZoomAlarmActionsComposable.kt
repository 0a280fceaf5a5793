package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import ui.connect.CameraState
import ui.connect.camera.screens.SelectedMode
import ui.connect.camera.screens.ZoomAlarmInputOutputActions
import utils.getQueryString

/**
 * Zoom screen for alarm inputs and outputs; the mode comes from the navigation entry.
 */
class ZoomAlarmActionsComposable(private val currentStep: State<CameraState>)
{
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
    {
        ZoomAlarmInputOutputActions(
            cameraStateOf(currentStep).camera,
            cameraStateOf(currentStep).areas,
            SelectedMode.fromValue(backStackEntry.getQueryString()["mode"] as String?))
    }
}
