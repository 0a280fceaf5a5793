package ui.connect.camera.screens

import androidx.compose.runtime.DisposableEffectResult

import utils.rotateScreen

/**
 * Calls rotateScreen when the effect leaves composition.
 */
class OverscanCameraDisposable: DisposableEffectResult {
    override fun dispose() {
        rotateScreen()
    }
}
