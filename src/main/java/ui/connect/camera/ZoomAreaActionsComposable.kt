/*
 * Shows area actions for the current camera, its areas and its global settings, all read from the
 * connection state so changes there recompose this screen.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ui.connect.CameraState
import ui.connect.camera.screens.ZoomAreaActions

@Composable
fun ConnectCameraAreasEntry(currentStep: State<CameraState>)
{
        ZoomAreaActions(
            currentStep.value.camera, currentStep.value.areas, currentStep.value.globalSettings)
}
