package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import data.models.camera.OverscanValues
import ui.connect.CameraState
import ui.connect.camera.screens.OverscanCameraScreen

/**
 * Overscan is read from the camera inside the current step, so it always matches the camera the
 * settings screen shows.
 */
class OverscanContent(
    private val workingMode: WorkingMode,
    private val navigator: NavHostController,
    private val updateOverscan: ((Int, Int, Int, Int) -> Unit)?,
    private val currentStep: State<CameraState>,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val overscan: OverscanValues = currentStep.value.camera.overscan
        // Tells the screen an overscan image is being sent, read fresh from the step state each
        // time.
        val hasOverscanImage = currentStep.value.sendingOverscan

        OverscanCameraScreen(
            workingMode = workingMode,
            overscanValues = overscan,
            sendingOverscan = hasOverscanImage,
            exit = { navigator.popBackStack() },
            setOverscan = { top, bottom, left, right ->
                updateOverscan?.invoke(top, bottom, left, right)
            },
        )
    }
}
