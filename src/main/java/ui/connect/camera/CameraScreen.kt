/*
 * Builds the camera connection screen: its own navigation host, a bottom sheet and dialogs for
 * exit confirmation, sending progress, firmware update and a separate feed window. The current
 * route drives three pieces of state: the title, whether back asks to exit, and whether the
 * settings button shows. Camera state comes in as a StateFlow collected with lifecycle awareness,
 * and edits leave only through the optional callbacks handed down to the body and the sheet.
 * onNextActions turns a NextStep into navigation, a dialog flag or an opened sheet, writing into
 * the same MutableState holders that CameraScreen creates and reads.
 */
package ui.connect.camera

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.backhandler.BackHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.mohamedrejeb.calf.io.KmpFile

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.confirm_exit_cancel
import garsarel.composeapp.generated.resources.confirm_exit_confirm
import garsarel.composeapp.generated.resources.confirm_exit_content
import garsarel.composeapp.generated.resources.confirm_exit_title
import garsarel.composeapp.generated.resources.install_done
import garsarel.composeapp.generated.resources.install_done_content
import garsarel.composeapp.generated.resources.install_failed
import garsarel.composeapp.generated.resources.ok
import garsarel.composeapp.generated.resources.path_connect_camera_alarms
import garsarel.composeapp.generated.resources.path_connect_camera_alarms_zoom
import garsarel.composeapp.generated.resources.path_connect_camera_areas
import garsarel.composeapp.generated.resources.path_connect_camera_area_settings
import garsarel.composeapp.generated.resources.path_connect_camera_main
import garsarel.composeapp.generated.resources.path_connect_camera_settings
import garsarel.composeapp.generated.resources.path_connect_global_settings
import garsarel.composeapp.generated.resources.update_progress_content

import data.models.Feedback
import data.models.camera.Area
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp

import io.github.aakira.napier.Napier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import navigation.Route

import org.jetbrains.compose.resources.stringResource

import ui.components.BottomSheet
import ui.components.Dialog
import ui.connect.CameraState
import ui.connect.camera.components.ConfiguringDialog
import ui.connect.camera.components.UpdateDialog
import ui.connect.camera.screens.CameraFeedRoute
import ui.connect.components.ConnectScaffold

import unnamed.OpenComposableInNewWindow
import unnamed.WindowOptions
import unnamed.isMultiWindowCapable

import utils.currentDestinationFlow
import utils.runOnMainThread

/**
 * Fills the "{areaId}" placeholder of the area settings route with the given id, so areaId "7"
 * yields that route pattern with 7 in place of {areaId}.
 */
fun goToAreaSettings(areaId: String): String =
    Route.ConnectCameraAreaSettings.path.replace("{areaId}", areaId)

/**
 * Closing and dismissing both call onCancel, so only the confirm button reaches onValidate; the
 * confirm lambda is remembered per onValidate so recompositions pass the dialog a stable callback.
 */
@Composable
fun confirmBackExit(onCancel: () -> Unit, onValidate: () -> Unit) {
    Dialog(
        title = stringResource(Res.string.confirm_exit_title),
        content = stringResource(Res.string.confirm_exit_content),
        confirmText = stringResource(Res.string.confirm_exit_confirm),
        cancelText = stringResource(Res.string.confirm_exit_cancel),
        onClose = onCancel,
        onConfirm = remember(onValidate) { { onValidate() } },
        onDismiss = onCancel
    )
}

/**
 * Every action callback is optional: a null one either hides the matching control or is skipped
 * through a safe call, so the screen can run in configuration or template mode with only the
 * callbacks that mode needs.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun CameraScreen(
    currentState: MutableStateFlow<CameraState>,
    workingMode: WorkingMode? = WorkingMode.CONFIGURATION,
    templateId: String? = "",
    templateName: String? = "",
    setName: ((String) -> Unit)? = null,
    isCompanyShared: Boolean = false,
    isSystemTemplate: Boolean = false,
    updateCompanyShared: ((Boolean) -> Unit)? = null,
    updateCameraFirmware: ((KmpFile, ((Boolean) -> Unit)) -> Unit)? = null,
    saveConfiguration: ((() -> Unit) -> Unit)? = null,
    sendFeedback: (suspend (Feedback) -> Unit)? = null,
    resetCamera: ((() -> Unit) -> Unit)? = null,
    updateGlobalSettings: ((CameraSettingsApp) -> Unit)? = null,
    updateAlarmSettings: ((Camera) -> Unit)? = null,
    updateCamera: ((Camera) -> Unit)? = null,
    updateOverscan: ((Int, Int, Int, Int) -> Unit)? = null,
    addArea: ((String, String, ((Area) -> Unit)) -> Unit)? = null,
    updateArea: ((Area) -> Unit)? = null,
    deleteArea: ((Area) -> Unit)? = null,
    useTemplateForTheCurrentConnectedCamera: ((CameraState) -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null
) {
    // The nav controller is created and owned here, so the camera sub-screens have their own back
    // stack, separate from any outer navigation.
    val navigator = rememberNavController()
    val currentStep = currentState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Selects what the shared bottom sheet shows; it must be set before the sheet expands so the
    // sheet opens with the right content.
    val scaffoldBottomSheetType = remember { mutableStateOf(CameraBottomSheetType.FEEDBACK) }
    // The sheet starts hidden, and skipHiddenState = false keeps Hidden reachable so the sheet can
    // be put away again after use.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false
        )
    )
    val isRoot = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    val hideSettings = remember { mutableStateOf(false) }
    val showUpdateCameraDialog = remember { mutableStateOf(false) }
    val updateResult = remember { mutableStateOf<Boolean?>(null) }
    val showConfirmExit = remember { mutableStateOf(false) }
    val showFeedWindow = remember { mutableStateOf(false) }

    // Runs on every recomposition with the latest route, and leaves the flags and title unchanged
    // while no destination exists yet.
    navigator.currentDestinationFlow
        .collectAsStateWithLifecycle(null).value?.route?.let {
            isRoot.value = it == Route.ConnectCamera.path
            // The test runs route-inside-path: the settings button is hidden when the current
            // route is a prefix of the global settings path, which is true on that screen itself.
            hideSettings.value =
                Route.ConnectCameraGlobalSettings.path.startsWith(it)
            Napier.d(
                "Current route: $it, isRoot: ${isRoot.value}, hideSettings: ${hideSettings.value}, " +
                        "backStack: ${navigator.currentBackStack.value.map { it.destination.route }}",
                tag = "CameraScreen"
            )
            // The first matching branch wins, so order matters. Most branches check whether the
            // current route is a prefix of a known path, while area settings and alarm zoom check
            // the reverse. Any unmatched route falls back to the main title.
            title.value = when {
                it == Route.ConnectCamera.path -> stringResource(Res.string.path_connect_camera_main)
                it.startsWith(Route.ConnectCameraAreaSettings.path) -> stringResource(Res.string.path_connect_camera_area_settings)
                Route.ConnectCameraSettings.path.startsWith(it) -> stringResource(Res.string.path_connect_camera_settings)
                Route.ConnectCameraAlarms.path.startsWith(it) -> stringResource(Res.string.path_connect_camera_alarms)
                it.startsWith(Route.ConnectCameraAlarmsZoom.path) -> stringResource(Res.string.path_connect_camera_alarms_zoom)
                Route.ConnectCameraAreas.path.startsWith(it) -> stringResource(Res.string.path_connect_camera_areas)
                Route.ConnectCameraGlobalSettings.path.startsWith(it) -> stringResource(Res.string.path_connect_global_settings)
                // An empty title marks the overscan and feed screens, which the scaffold shows
                // through showCloseIcon below.
                Route.ConnectCameraOverscan.path.startsWith(it) -> ""

                Route.ConnectCameraFeed.path.startsWith(it) -> ""
                else -> stringResource(Res.string.path_connect_camera_main)
            }
        }

    // On the root screen, ask before leaving; otherwise go back one screen.
    val backAction: () -> Unit = remember(navigator) {
        {
            if (isRoot.value) {
                showConfirmExit.value = true
            } else {
                navigator.popBackStack()
            }
        }
    }

    // Sends the system back gesture through the same rule as the toolbar back button.
    BackHandler(onBack = backAction)

    // Confirming calls onDone, if one was given. Cancelling only clears the flag, so the user
    // stays on the root screen.
    if (showConfirmExit.value) {
        confirmBackExit(
            onCancel = {
                showConfirmExit.value = false
            },
            onValidate = remember(onDone) { { onDone?.invoke() } }
        )
    }

    // The progress dialog follows the camera state and is not tied to a local flag, so it goes
    // away once the state stops reporting a send.
    if (currentStep.value.showProgressSending) {
        ConfiguringDialog()
    }

    // Used only when the platform supports several windows. Closing the window and the feed's own
    // close button both clear the same flag, which removes the window on the next composition.
    if (showFeedWindow.value) {
        OpenComposableInNewWindow(
            onCloseRequest = {
                showFeedWindow.value = false
            },
            options = WindowOptions.LANDSCAPE
        ) {
            CameraFeedRoute(
                shouldRotate = false,
                onClose = {
                    showFeedWindow.value = false
                }
            )
        }
    }

    // While a result exists, the result dialog is drawn along with UpdateDialog. true shows the
    // done texts, false shows the failed title with the progress text as its body.
    if (showUpdateCameraDialog.value) {
        if (updateResult.value != null) {
            Dialog(
                title = if (updateResult.value == true)
                    stringResource(Res.string.install_done) else
                    stringResource(Res.string.install_failed),
                content = if (updateResult.value == true)
                    stringResource(Res.string.install_done_content) else
                    stringResource(Res.string.update_progress_content),
                confirmText = stringResource(Res.string.ok),
                onConfirm = remember { {
                    // Resetting both the flag and the result means the next update starts without
                    // a stale result dialog.
                    showUpdateCameraDialog.value = false
                    updateResult.value = null
                } }
            )
        }
        // Wraps the two-argument firmware callback into the one-argument form UpdateDialog
        // expects, and sends the reported success into updateResult, which opens the result dialog
        // above.
        UpdateDialog(
            progress = currentStep.value.updateProgress,
            updateCameraFirmware = remember(updateCameraFirmware) {
                { file: KmpFile -> updateCameraFirmware?.invoke(file) { result -> updateResult.value = result } }
            }
        ) {
            showUpdateCameraDialog.value = false
        }
    }

    // onBack repeats the backAction rule, so the toolbar arrow and the system back behave the
    // same. Settings are hidden on the global settings screen. Picking a template is offered only
    // outside template mode. Sharing is offered only for a non-system template whose id is not "",
    // and a null templateId also passes that check.
    ConnectScaffold(
        onBack = remember(navigator) {
            {
                if (isRoot.value) {
                    showConfirmExit.value = true
                } else {
                    navigator.popBackStack()
                }
            }
        },
        title = title.value,
        needUpdate = currentStep.value.needUpdate,
        onSettings = if (hideSettings.value) null else remember(
            navigator
        ) { { navigator.navigate(Route.ConnectCameraGlobalSettings.path) } },
        onPickModel = if (workingMode == WorkingMode.TEMPLATE) null else remember(
            scope, scaffoldState
        ) { { triggerTemplatePicker(scope, scaffoldBottomSheetType, scaffoldState) } },
        onShare = if ((workingMode == WorkingMode.TEMPLATE && !isSystemTemplate && templateId != "")) onShare else null,
        showCloseIcon = title.value.isEmpty(),
    ) {
        // Swiping is turned off while the sheet shows feedback, so that sheet can only be closed
        // by its own controls. The body and the sheet get the same state holders, so a change made
        // in one shows in the other and in the dialogs above.
        BottomSheet(
            sheetSwipeEnabled = scaffoldBottomSheetType.value != CameraBottomSheetType.FEEDBACK,
            scaffoldState = scaffoldState,
            sheetContent = {
                cameraScreenSheet(
                    scaffoldBottomSheetType,
                    onDone,
                    scope,
                    sendFeedback,
                    useTemplateForTheCurrentConnectedCamera,
                    scaffoldState
                )
            },
            content = { padding ->
                cameraScreenBody(
                    padding = padding,
                    scaffoldState = scaffoldState,
                    navigator = navigator,
                    currentStep = currentStep,
                    workingMode = workingMode,
                    templateName = templateName,
                    setName = setName,
                    isCompanyShared = isCompanyShared,
                    isSystemTemplate = isSystemTemplate,
                    updateCompanyShared = updateCompanyShared,
                    deleteArea = deleteArea,
                    addArea = addArea,
                    saveConfiguration = saveConfiguration,
                    scope = scope,
                    onDone = onDone,
                    resetCamera = resetCamera,
                    updateGlobalSettings = updateGlobalSettings,
                    updateAlarmSettings = updateAlarmSettings,
                    updateCamera = updateCamera,
                    updateOverscan = updateOverscan,
                    updateArea = updateArea,
                    scaffoldBottomSheetType = scaffoldBottomSheetType,
                    showUpdateCameraDialog = showUpdateCameraDialog,
                    showFeedWindow = showFeedWindow
                )
            }
        )
    }
}

/**
 * Does not suspend itself: navigation and flag writes happen right away, and only the sheet
 * opening is launched in the given scope because expand() suspends.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun onNextActions(
    saveConfiguration: ((() -> Unit) -> Unit)?,
    navigator: NavHostController,
    scope: CoroutineScope,
    onDone: (() -> Unit)?,
    currentStep: State<CameraState>,
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    scaffoldState: BottomSheetScaffoldState,
    showUpdateCameraDialog: MutableState<Boolean>,
    showFeedWindow: MutableState<Boolean>,
    action: NextStep
) {
    when (action) {
        NextStep.DONE -> {
            // With no saveConfiguration nothing happens. Otherwise the follow-up waits until the
            // save reports completion, so feedback or onDone never runs before the configuration
            // is saved.
            saveConfiguration?.invoke {
                // The completion may arrive on another thread, so state writes and onDone are
                // moved to the main thread.
                runOnMainThread {
                    if (currentStep.value.globalSettings.requiredFeedbackAtEnd) {
                        scope.launch {
                            // The sheet type is set before expand() so the sheet opens already
                            // showing the feedback form.
                            scaffoldBottomSheetType.value = CameraBottomSheetType.FEEDBACK
                            scaffoldState.bottomSheetState.expand()
                        }
                    } else {
                        onDone?.invoke()
                    }
                }
            }
        }

        NextStep.AREAS -> {
            navigator.navigate(Route.ConnectCameraAreas.path)
        }

        NextStep.CAMERA_FIRMWARE_UPDATE -> {
            showUpdateCameraDialog.value = true
        }

        NextStep.AREA_SETTINGS -> {
            // The step carries the area id in action.value; its string form fills the route
            // placeholder through goToAreaSettings.
            navigator.navigate(goToAreaSettings(action.value.toString()))
        }

        NextStep.CAMERA_SETTINGS -> {
            navigator.navigate(Route.ConnectCameraSettings.path)
        }

        NextStep.ALARM_SETTINGS -> {
            navigator.navigate(Route.ConnectCameraAlarms.path)
        }

        NextStep.ALARM_SETTINGS_OVERSCAN -> {
            navigator.navigate(Route.ConnectCameraOverscan.path)
        }

        NextStep.CAMERA_FEED -> {
            // On platforms that support several windows, the feed opens in a separate landscape
            // window and the current screen stays put; elsewhere it replaces the current screen in
            // the back stack.
            if (isMultiWindowCapable()) {
                showFeedWindow.value = true
            } else {
                navigator.navigate(Route.ConnectCameraFeed.path)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun triggerTemplatePicker(
    scope: CoroutineScope,
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    scaffoldState: BottomSheetScaffoldState
) {
    // expand() suspends, so both steps run in a coroutine. The type is written first so the picker
    // content is in place when the sheet opens.
    scope.launch {
        scaffoldBottomSheetType.value = CameraBottomSheetType.PICK_TEMPLATE_TO_LOAD_IN_CAMERA
        scaffoldState.bottomSheetState.expand()
    }
}
