/*
 * Wraps a Material 3 bottom sheet scaffold with zero peek height, so the sheet is either hidden or
 * shown over the content, and by default starts hidden. When swiping is enabled, a back press
 * hides an expanded sheet and a drag handle is drawn; when swiping is disabled, neither exists. A
 * tap handler on the whole scaffold also hides an expanded sheet. Callers can pass their own
 * scaffold state to open the sheet from outside.
 */
package ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.background900

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    sheetSwipeEnabled: Boolean = true,
    scaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false,
        )
    ),
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // hide() suspends while it animates, so every hide runs in a coroutine launched from this
    // scope.
    val scope = rememberCoroutineScope()
    if (sheetSwipeEnabled) {
        val expanded = scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded
        // Enabled only while expanded, so back presses reach other handlers when the sheet is
        // hidden or partially expanded.
        BackHandler(expanded) {
            scope.launch {
                // The state is checked again inside the coroutine because it can change between
                // composition and the back press.
                if (scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded)
                    scaffoldState.bottomSheetState.hide()
            }
        }
    }
    // Tapping the content behind the sheet, above its top edge, hides an expanded sheet
    val handler = remember(scope, scaffoldState) {
        PointerInputEventHandler {
            detectTapGestures { tap ->
                scope.launch {
                    if (scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded
                        && tap.y < scaffoldState.bottomSheetState.requireOffset())
                        scaffoldState.bottomSheetState.hide()
                }
            }
        }
    }
    BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier.pointerInput(Unit, handler),
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        sheetContainerColor = background900,
        sheetDragHandle = {
            if (sheetSwipeEnabled) {
                // With swiping off, no handle is drawn, so the sheet shows no drag cue.
                BottomSheetDefaults.DragHandle()
            }
        },
        sheetSwipeEnabled = sheetSwipeEnabled,
        content = content
    )
}
