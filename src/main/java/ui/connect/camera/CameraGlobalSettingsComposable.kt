/*
 * Shows the camera's global settings and update flag from the current connection state, and sends
 * the screen's events outward. Moving to a next step passes the chosen step to onNextActions. It
 * also passes the shared UI handles: the navigator, the scope, the bottom sheet state and type,
 * and the update dialog and feed window flags. Reset and save go to optional callbacks, and
 * nothing happens when a callback is null.
 */
package ui.connect.camera

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import data.models.camera.CameraSettingsApp
import kotlinx.coroutines.CoroutineScope
import ui.connect.CameraState
import ui.connect.camera.screens.CameraGlobalSettings
import utils.runOnMainThread

/**
 * The opt-in is needed because the function takes Material3's experimental
 * BottomSheetScaffoldState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectCameraGlobalSettingsEntry(
    workingMode: WorkingMode?,
    saveConfiguration: ((() -> Unit) -> Unit)?,
    currentStep: State<CameraState>,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    onDone: (() -> Unit)?,
    navigator: NavHostController,
    resetCamera: ((() -> Unit) -> Unit)?,
    updateGlobalSettings: ((CameraSettingsApp) -> Unit)?,
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    showUpdateCameraDialog: MutableState<Boolean>,
    showFeedWindow: MutableState<Boolean>,

    )
{
        // On reset, onDone runs from the reset's completion callback and is posted to the main
        // thread.
        CameraGlobalSettings(
            workingMode = workingMode,
            cameraSettingsApp = currentStep.value.globalSettings,
            hasUpdate = currentStep.value.needUpdate,
            onNext = { nextStep ->
                onNextActions(saveConfiguration,
                    navigator,
                    scope,
                    onDone,
                    currentStep,
                    scaffoldBottomSheetType,
                    scaffoldState,
                    showUpdateCameraDialog,
                    showFeedWindow,
                    nextStep)
            },
            onRequestReset = {
                // The screen leaves once the reset has been sent: leaving clears the view model
                // that runs it.
                resetCamera?.invoke { runOnMainThread { onDone?.invoke() } }
            },
            onSave = {
                updateGlobalSettings?.invoke(it)
            })
}
