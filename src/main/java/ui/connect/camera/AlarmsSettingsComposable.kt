/*
 * Shows alarm settings for the camera and areas in the current connection state, and wires the
 * zoom and save events to navigation and an optional callback.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import data.models.camera.Camera
import navigation.Route
import ui.connect.CameraState
import ui.connect.camera.screens.AlarmsSettings

@Composable
fun ConnectCameraAlarmsEntry(
    navigator: NavHostController,
    updateAlarmSettings: ((Camera) -> Unit)?,
    currentStep: State<CameraState>
)
{
        // Zoom fills the route's {mode} placeholder with the selected mode's value. Saves are
        // dropped when the callback is null.
        AlarmsSettings(
            currentStep.value.camera,
            currentStep.value.areas,
            onZoom = {
                navigator.navigate(Route.ConnectCameraAlarmsZoom.path.replace("{mode}", "${it.value}"))
            }, onSave = {
                updateAlarmSettings?.invoke(it)
            })
}
