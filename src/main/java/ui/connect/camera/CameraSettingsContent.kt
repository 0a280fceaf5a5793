/*
 * Feeds the camera, areas and global settings from the current CameraState into the CameraSettings
 * screen. Zoom requests go to the areas route, and saved cameras go to updateCamera.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import navigation.Route
import ui.connect.CameraState
import ui.connect.camera.screens.CameraSettings

@Composable
fun ConnectCameraSettingsEntry(
    navigator: NavHostController,
    updateCamera: ((Camera) -> Unit)?,
    currentStep: State<CameraState>
) {
        // Reading currentStep.value during composition means a new CameraState recomposes this
        // screen with fresh values.
        val camera: Camera = currentStep.value.camera
        val areas: Areas = currentStep.value.areas
        val globalSettings: CameraSettingsApp = currentStep.value.globalSettings

        // When updateCamera is null, saving does nothing.
        CameraSettings(
            initialCamera = camera,
            settings = globalSettings,
            areas = areas,
            zoomArea = { navigator.navigate(Route.ConnectCameraAreas.path) },
            onSave = { updateCamera?.invoke(it) }
        )
}
