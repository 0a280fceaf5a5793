/*
 * Draws a half-transparent black layer over the available space, and tapping it, with no ripple,
 * hides the scaffold's bottom sheet.
 */
package ui.connect.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import utils.noRippleClickable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CameraScreenSheetScrim(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState
) {
        // fillMaxSize lets the scrim catch taps across the whole parent area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .noRippleClickable {
                    // hide() is a suspend call, so it is launched in the passed scope instead of
                    // running inside the click callback.
                    scope.launch { scaffoldState.bottomSheetState.hide() }
                }
        )
}
