/*
 * Flips the shared WindowState landscape flag between portrait and landscape.
 */
package utils

import unnamed.WindowState

fun rotateScreen() {
    WindowState.isLandscape.value = !WindowState.isLandscape.value
}
