/*
 * Shows the overscan screen with the camera's stored overscan values and the sendingOverscan flag
 * from CameraState. Going back pops the navigation stack, and sending forwards the four edges to
 * updateOverscan.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import data.models.camera.OverscanValues
import ui.connect.CameraState
import ui.connect.camera.screens.OverscanCameraScreen

@Composable
fun ConnectCameraOverscanEntry(
    workingMode: WorkingMode?,
    navigator: NavHostController,
    updateOverscan: ((Int, Int, Int, Int) -> Unit)?,
    currentStep: State<CameraState>,
) {
        val overscan: OverscanValues = currentStep.value.camera.overscan
        val sendingOverscan = currentStep.value.sendingOverscan

        // Edges are passed in top, bottom, left, right order, and sending does nothing when
        // updateOverscan is null.
        OverscanCameraScreen(
            workingMode = workingMode,
            overscanValues = overscan,
            sendingOverscan = sendingOverscan,
            goBack = { navigator.popBackStack() },
            sendOverscan = { top, bottom, left, right ->
                updateOverscan?.invoke(top, bottom, left, right)
            },
        )
}
