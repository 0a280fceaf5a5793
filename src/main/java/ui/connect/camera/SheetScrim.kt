package ui.connect.camera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import utils.noRippleClickable

/**
 * Dims the content behind the bottom sheet at half-opacity black; tapping it hides the sheet.
 */
class SheetScrim(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .noRippleClickable {
                    // hide() suspends while the sheet animates, so it must run in a coroutine
                    // rather than the click callback.
                    scope.launch { scaffoldState.bottomSheetState.hide() }
                }
        )
    }
}
