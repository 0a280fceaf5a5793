package utils

import unnamed.WindowState

actual fun rotateScreen() {
    // Each call flips between landscape and portrait.
    WindowState.isLandscape().value = !WindowState.isLandscape().value
}
