package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import navigation.Route
import ui.connect.CameraState
import ui.connect.camera.screens.CameraSettings

/**
 * Reads camera, areas and global settings from the shared step state on each composition, so edits
 * made elsewhere show up here without passing values in.
 */
class CameraSettingsContent(
    private val navigator: NavHostController,
    private val updateCamera: ((Camera) -> Unit)?,
    private val currentStep: State<CameraState>
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val camera: Camera = currentStep.value.camera
        val areas: Areas = currentStep.value.areas
        val globalSettings: CameraSettingsApp = currentStep.value.globalSettings

        CameraSettings(
            camera = camera,
            globalSettings = globalSettings,
            areas = areas,
            editAreas = { navigator.navigate(Route.ConnectCameraAreas.path) },
            updateCameraValues = { updateCamera?.invoke(it) }
        )
    }
}
