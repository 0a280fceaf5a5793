/*
 * Shows zoomed alarm input and output actions for the current camera and areas. The selected mode
 * comes from the back stack entry's "mode" query value, which is converted by
 * SelectedMode.fromValue.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import ui.connect.CameraState
import ui.connect.camera.screens.SelectedMode
import ui.connect.camera.screens.ZoomAlarmInputOutputActions
import utils.queryString

@Composable
fun ConnectCameraAlarmsZoomEntry(currentStep: State<CameraState>, backStackEntry: NavBackStackEntry)
{
        ZoomAlarmInputOutputActions(
            currentStep.value.camera,
            currentStep.value.areas,
            SelectedMode.fromValue(backStackEntry.queryString["mode"]))
}
