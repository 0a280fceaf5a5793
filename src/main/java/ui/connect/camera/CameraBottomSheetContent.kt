/*
 * Renders the camera screen's bottom sheet body, picking the feedback form or the template picker
 * from a shared sheet-type state. Suspending work runs in coroutines on the caller's scope, and
 * any null callback is simply skipped.
 */
package ui.connect.camera

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import data.models.Feedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.connect.CameraState
import ui.connect.camera.components.FeedBackComponent
import ui.template.TemplatePickerBottomSheet

// Bottom sheet body: the feedback form or the template picker, depending on the sheet type.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun cameraScreenSheet(
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    onDone: (() -> Unit)?,
    scope: CoroutineScope,
    sendFeedback: (suspend (Feedback) -> Unit)?,
    useTemplateForTheCurrentConnectedCamera: ((CameraState) -> Unit)?,
    scaffoldState: BottomSheetScaffoldState,
) {
        // Reading the MutableState during composition means that when the sheet type changes
        // elsewhere, the content recomposes and swaps.
        when (scaffoldBottomSheetType.value) {
            // Only FEEDBACK shows the form; every other sheet type falls through to the template
            // picker.
            CameraBottomSheetType.FEEDBACK ->
                FeedBackComponent(
                    onSkip = {
                        onDone?.invoke()
                    },
                    onDone = { feedback ->
                        scope.launch {
                            // onDone waits until sendFeedback returns; if sendFeedback throws,
                            // onDone is never called.
                            sendFeedback?.invoke(feedback)
                            onDone?.invoke()
                        }
                    },
                )

            else ->
                TemplatePickerBottomSheet(
                    pickedTemplate = {
                        useTemplateForTheCurrentConnectedCamera?.invoke(it)
                        scope.launch {
                            // hide() suspends while the sheet animates, so it runs in a coroutine,
                            // after the template has already been applied.
                            scaffoldState.bottomSheetState.hide()
                        }
                    },
                )
        }
}
