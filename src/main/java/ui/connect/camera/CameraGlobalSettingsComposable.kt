package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import data.models.camera.CameraSettingsApp
import kotlinx.coroutines.CoroutineScope
import ui.connect.CameraState
import ui.connect.camera.screens.CameraGlobalSettings

/**
 * Wires the global settings screen to the connect flow; every callback that is null is skipped
 * rather than failing.
 */
class CameraGlobalSettingsComposable(
    private val workingMode: WorkingMode?,
    private val saveConfiguration: ((() -> Unit) -> Unit),
    private val currentStep: State<CameraState>,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val onDone: (() -> Unit)?,
    private val navigator: NavHostController,
    private val resetCamera: (() -> Unit)?,
    private val updateGlobalSettings: ((CameraSettingsApp) -> Unit)?,
    private val scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    private val showUpdateCameraDialog: MutableState<Boolean>,
    private val showFeedWindow: MutableState<Boolean>,

    )
{
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
    {
        // Camera state is read on each composition, so settings and the update flag always reflect
        // the latest step.
        CameraGlobalSettings(
            workingMode = workingMode,
            globalSettings = cameraStateOf(currentStep).globalSettings,
            needUpdate = cameraStateOf(currentStep).needUpdate,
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
            onReset = {
                resetCamera?.invoke()
                onDone?.invoke()
            },
            onUpdate = {
                updateGlobalSettings?.invoke(it)
            })
    }
}
