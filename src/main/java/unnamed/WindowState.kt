/*
 * Holds one app-wide landscape flag that Main observes to resize its window.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class WindowState {
    companion object {
        val isLandscape = MutableStateFlow(false)
    }
}
