package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import data.models.camera.Camera
import navigation.Route
import ui.connect.CameraState
import ui.connect.camera.screens.AlarmsSettings

/**
 * Alarm settings destination; alarm edits are passed upward and a chosen mode opens the zoom
 * screen.
 */
class AlarmsSettingsComposable(
    private val navigator: NavHostController,
    private val updateAlarmSettings: ((Camera) -> Unit)?,
    private val currentStep: State<CameraState>
)
{
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
    {
        AlarmsSettings(
            cameraStateOf(currentStep).camera,
            cameraStateOf(currentStep).areas,
            onNavigateTo = {
                navigator.navigate(Route.ConnectCameraAlarmsZoom.path.replace("{mode}", "${it.value}"))
            }, update = {
                updateAlarmSettings?.invoke(it)
            })
    }
}
