package ui.connect.camera

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import data.models.Feedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.connect.CameraState
import ui.connect.camera.components.FeedBackComponent
import ui.template.TemplatePickerBottomSheet

// Bottom sheet body: the feedback form or the template picker, depending on the sheet type.
internal class CameraBottomSheetContent(
    private val scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    private val onDone: (() -> Unit)?,
    private val scope: CoroutineScope,
    private val sendFeedback: (suspend (Feedback) -> Unit)?,
    private val useTemplateForTheCurrentConnectedCamera: ((CameraState) -> Unit)?,
    private val scaffoldState: BottomSheetScaffoldState,
) :
    @Composable
    ColumnScope.() -> Unit {
    /**
     * Reads scaffoldBottomSheetType.value during composition, so changing the sheet type
     * recomposes and swaps the content.
     */
    @Composable
    override fun invoke(
        bottomSheet: androidx.compose.foundation.layout.ColumnScope
    ) {
        // Any type other than FEEDBACK falls through to the template picker.
        when (scaffoldBottomSheetType.value) {
            CameraBottomSheetType.FEEDBACK ->
                FeedBackComponent(
                    onClose = {
                        onDone?.invoke()
                    },
                    sendFeedback = { feedback ->
                        scope.launch {
                            // sendFeedback is suspending, so onDone runs only after it returns; if
                            // it throws, the coroutine ends and onDone is skipped, leaving the
                            // sheet open.
                            sendFeedback?.invoke(feedback)
                            onDone?.invoke()
                        }
                    },
                )

            else ->
                TemplatePickerBottomSheet(
                    selectCameraState = {
                        useTemplateForTheCurrentConnectedCamera?.invoke(it)
                        scope.launch {
                            // hide() is a suspend call that animates the sheet, so it needs the
                            // coroutine scope; the template is applied first, before the sheet
                            // starts closing.
                            scaffoldState.bottomSheetState.hide()
                        }
                    },
                )
        }
    }
}
