/*
 * Drives the device connection screen from the view model's current step. ConnectRoute collects
 * the step and error flows, shows a snackbar for each reported error and hosts ConnectScreen in a
 * scaffold. ConnectScreen works in two passes on every recomposition: it first runs the action or
 * dialog for the current NetworkState (joining Wi-Fi, failure, code check, transfer), then draws
 * the body (progress, done icon or device-specific screen) and an animated status area below it.
 * The remaining composables render the progress indicators and the three dialogs, passing user
 * choices back as view model calls or navigation routes through onDone.
 */
package ui.connect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.back
import garsarel.composeapp.generated.resources.cancel
import garsarel.composeapp.generated.resources.connect_state_connecting
import garsarel.composeapp.generated.resources.connect_state_done
import garsarel.composeapp.generated.resources.connect_state_failed
import garsarel.composeapp.generated.resources.connect_state_identify
import garsarel.composeapp.generated.resources.connect_upload_done
import garsarel.composeapp.generated.resources.dialog_code_cancel
import garsarel.composeapp.generated.resources.dialog_code_confirm
import garsarel.composeapp.generated.resources.dialog_code_content
import garsarel.composeapp.generated.resources.dialog_code_title
import garsarel.composeapp.generated.resources.dialog_connected_confirm
import garsarel.composeapp.generated.resources.dialog_connected_content
import garsarel.composeapp.generated.resources.dialog_connected_title
import garsarel.composeapp.generated.resources.dialog_network_error_cancel
import garsarel.composeapp.generated.resources.dialog_network_error_confirm
import garsarel.composeapp.generated.resources.dialog_network_error_content
import garsarel.composeapp.generated.resources.dialog_network_error_title
import garsarel.composeapp.generated.resources.download_progress
import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.ConnectedObjectDevice
import data.models.HelloResponse
import models.WifiResultState
import navigation.Route
import ui.components.SlideUpAnimation
import ui.connect.camera.CameraScreen
import ui.connect.osd.OSDScreen
import unnamed.isCompatibleWithWifiProvisioning
import utils.OpenDeviceFolder
import utils.generateQrCodeString

/**
 * qrCode, network and password are forwarded unchanged to ConnectScreen. onDone receives the route
 * to navigate to when the flow finishes or is abandoned.
 */
@Composable
fun ConnectRoute(
    qrCode: String? = null,
    network: String? = null,
    password: String? = null,
    onDone: (Route) -> Unit = {}
) {
    val viewModel = koinViewModel<ConnectViewModel>()
    // Both flows are collected only while the lifecycle is at least STARTED, so no new values
    // reach the UI while it is in the background.
    val currentStep by viewModel.currentStep.collectAsStateWithLifecycle()
    val errorTarget by viewModel.errorTarget.collectAsStateWithLifecycle()

    KeepScreenOn()

    // Remembered so the same host survives recompositions; the LaunchedEffect below shows
    // snackbars on this one instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the whole pair, so a new message or a new retry count restarts the effect and
    // cancels a snackbar still being shown. For example, ("Timeout", 0) shows "Timeout,
    // retrying... (1)", because the count is shown one-based.
    LaunchedEffect(errorTarget) {
        val (errorTargetMessage, retries) = errorTarget
        if (errorTargetMessage === null) {
            // no error
            return@LaunchedEffect
        }
        snackbarHostState.showSnackbar(
            message = "$errorTargetMessage, retrying... (${retries + 1})",
            duration = SnackbarDuration.Short
        )
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) {
        ConnectScreen(viewModel, currentStep, qrCode, network, password, onDone)
    }
}

/**
 * Reads everything it shows from currentStep. It talks to the view model only through
 * IConnectViewModel, so any implementation of that interface can drive it.
 */
@Composable
fun ConnectScreen(
    viewModel: IConnectViewModel,
    currentStep: ConnectState,
    qrCode: String? = null,
    network: String? = null,
    password: String? = null,
    onDone: (Route) -> Unit = {}
) {
    when (currentStep.state) {
        NetworkState.Connecting -> {
            // An explicit network and password take precedence over qrCode, but only when both are
            // non-empty. For example, network "Home" with an empty password falls back to qrCode.
            val targetNetwork = if (network != null && password != null && password.isNotEmpty() && network.isNotEmpty()) {
                (network to password).generateQrCodeString()
            } else {
                qrCode
            }
            // With no usable network string, Wi-Fi joining is skipped and the connection is
            // attempted on the current network.
            if (!targetNetwork.isNullOrEmpty()) {
                // SUCCESS moves on to the connection attempt, ERROR reports the failure, and any
                // other result abandons the flow to the main route.
                ConnectWifiViaQRCode(targetNetwork) { wifiResult ->
                    when (wifiResult.result) {
                        WifiResultState.SUCCESS -> {
                            viewModel.tryConnect()
                        }

                        WifiResultState.ERROR -> {
                            // A missing error text is reported as an empty string rather than
                            // null.
                            viewModel.error(wifiResult.error ?: "")
                        }

                        else -> {
                            onDone(Route.Main)
                        }
                    }
                }
            } else {
                // Started once on entering Connecting, not again on each recomposition.
                LaunchedEffect(true) { viewModel.tryConnect() }
            }
        }

        NetworkState.Failed -> {
            // Confirming calls retry on the view model; the dialog's other exits navigate away
            // through onDone.
            failedDialog(currentStep.message, onDone, viewModel::retry)
        }

        NetworkState.Connected -> {
            // The code dialog appears only before confirmation and only once connectedTo is set;
            // with a null connectedTo nothing is shown.
            if (!currentStep.confirmed) {
                currentStep.connectedTo?.let {
                    // Confirming calls confirmCode, while dismissing or closing leaves for the
                    // main route.
                    displayDialogWithCode(it, viewModel::confirmCode, { onDone(Route.Main) })
                }
            }
        }

        NetworkState.Transferring -> {
            // Confirming starts the upload; dismissing or closing calls connected() instead.
            displayTransferDialog({ viewModel.upload() }, { viewModel.connected() })
        }

        else -> {}
    }

    // The body is drawn for every state, underneath any dialog opened above.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first matching branch wins, so a state whose withProgress is true shows progress
        // even if it would also match a later branch.
        when {
            currentStep.state.withProgress -> {
                displayProgress(
                    currentStep.totalProgress,
                    currentStep.progress,
                    currentStep.totalFiles
                )
            }

            currentStep.state == NetworkState.Done -> {
                Icon(
                    imageVector = Icons.Default.CloudDone,
                    contentDescription = stringResource(Res.string.connect_upload_done),
                    modifier = Modifier.height(50.dp).width(50.dp).testTag("uploadDoneIcon"),
                    tint = Color.Green
                )
            }

            (currentStep.state == NetworkState.Connected ||
                    currentStep.state == NetworkState.Transferring) && currentStep.confirmed -> {
                // The device screen appears only after the code is confirmed. A null connectedTo
                // or a type other than OSD or CAMERA leaves this area empty.
                when {
                    currentStep.connectedTo?.type == ConnectedObjectDevice.OSD -> {
                        // Finishing on the OSD screen goes to Route.Default, whereas the camera
                        // screen below finishes to Route.Main.
                        OSDScreen(
                            viewModel,
                            { onDone(Route.Default) })
                    }

                    currentStep.connectedTo?.type == ConnectedObjectDevice.CAMERA -> {
                        // The camera screen gets the view model's cameraStep as its state, and
                        // each user action is a direct method reference on the view model.
                        CameraScreen(
                            currentState = viewModel.cameraStep,
                            updateCameraFirmware = viewModel::updateCameraFirmware,
                            saveConfiguration = viewModel::saveConfiguration,
                            sendFeedback = viewModel::sendFeedback,
                            resetCamera = viewModel::resetCamera,
                            updateGlobalSettings = viewModel::updateGlobalSettings,
                            updateAlarmSettings = viewModel::updateAlarmSettings,
                            updateCamera = viewModel::updateCamera,
                            updateOverscan = viewModel::updateOverscan,
                            addArea = viewModel::addArea,
                            updateArea = viewModel::updateArea,
                            deleteArea = viewModel::deleteArea,
                            useTemplateForTheCurrentConnectedCamera = viewModel::useTemplateForTheCurrentConnectedCamera,
                            onDone = { onDone(Route.Main) }
                        )
                    }
                }
            }
        }
        Spacer(Modifier.padding(16.dp))
        // The lambda receives the state to draw, which may differ from currentStep.state while the
        // animation runs.
        SlideUpAnimation(currentStep.state) { state ->
            when (state) {
                // In Done, the status text is replaced by a back button that returns to the
                // connected step, plus the device folder shortcut.
                NetworkState.Done -> {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ui.components.Button(
                            modifier = Modifier.fillMaxWidth().testTag("goToConnectState"),
                            onClick = { viewModel.connected() },
                            text = stringResource(Res.string.back)
                        )
                        Spacer(Modifier.padding(16.dp))
                        OpenDeviceFolder()
                    }
                }

                else -> Text(
                    when (state) {
                        NetworkState.Connecting -> {
                            stringResource(Res.string.connect_state_connecting)
                        }

                        NetworkState.Identify -> {
                            stringResource(Res.string.connect_state_identify)
                        }

                        NetworkState.Done -> {
                            stringResource(Res.string.connect_state_done)
                        }

                        NetworkState.Failed -> {
                            stringResource(Res.string.connect_state_failed)
                        }

                        else -> {
                            " "
                        }
                    }
                )
            }
        }
    }
}

/**
 * Three layouts. A null currentProgress gives a plain spinner, and totalFiles of -1 gives a tagged
 * spinner. Otherwise an optional overall bar with a file counter is shown above a per-file bar.
 * Example: totalProgress 0.74 and totalFiles 4 pass 2 and 4 to the counter text, because toInt
 * truncates 2.96.
 */
@Composable
fun displayProgress(
    totalProgress: Float?,
    currentProgress: Float?,
    totalFiles: Int = -1,
) {
    when {
        // The null check comes first, so the later branches can use currentProgress as a non-null
        // Float.
        currentProgress == null -> CircularProgressIndicator()
        totalFiles == -1 -> CircularProgressIndicator(Modifier.testTag("progressIndicator"))
        else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The overall bar and the file counter appear only when totalProgress is known.
            totalProgress?.let {
                LinearProgressIndicator(
                    progress = { it },
                    modifier = Modifier.fillMaxWidth(0.8f)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    stringResource(
                        Res.string.download_progress,
                        (it * totalFiles).toInt(),
                        totalFiles,
                    ),
                    modifier = Modifier.testTag("progressText")
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // A negative currentProgress means the file's progress is unknown and shows a spinner.
            // For example, 0.457 shows a bar and "45%".
            if (currentProgress >= 0) {
                LinearProgressIndicator(
                    progress = { currentProgress },
                    modifier = Modifier.testTag("progressIndicator")
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text("${
                    (currentProgress * 100).toInt()
                }%", modifier = Modifier.testTag("progressText"))
            } else {
                CircularProgressIndicator(Modifier.testTag("progressIndicator"))
            }
        }
    }
}

/**
 * Dismissing and closing both run the same dismiss callback; only confirming runs validation.
 */
@Composable
fun displayTransferDialog(validation: () -> Unit, dismiss: () -> Unit) {
    ui.components.Dialog(
        modifier = Modifier.testTag("transferDialog"),
        title = stringResource(Res.string.dialog_connected_title),
        content = stringResource(Res.string.dialog_connected_content),
        confirmText = stringResource(Res.string.dialog_connected_confirm),
        onDismiss = { dismiss.invoke() },
        onConfirm = { validation.invoke() },
        onClose = { dismiss.invoke() }
    )
}

/**
 * The dialog shows helloResponse.code so the user can compare it. Dismissing and closing both run
 * cancel.
 */
@Composable
fun displayDialogWithCode(helloResponse: HelloResponse, checked: () -> Unit, cancel: () -> Unit) {
    ui.components.Dialog(
        modifier = Modifier.testTag("codeDialog"),
        title = stringResource(Res.string.dialog_code_title),
        content = stringResource(Res.string.dialog_code_content),
        confirmText = stringResource(Res.string.dialog_code_confirm),
        cancelText = stringResource(Res.string.dialog_code_cancel),
        code = helloResponse.code,
        onDismiss = { cancel.invoke() },
        onConfirm = { checked.invoke() },
        onClose = { cancel.invoke() }
    )
}

@Composable
fun failedDialog(message: String, onDone: (Route) -> Unit, retry: () -> Unit) {
    // The raw message is appended, after two line breaks, only in debug builds and only when it is
    // non-empty. Otherwise an empty string fills the content's placeholder.
    val additionalInformation = if (BuildKonfig.IS_DEBUG) {
        if (message.isNotEmpty()) {
            "\n\n$message"
        } else {
            ""
        }
    } else {
        ""
    }
    ui.components.Dialog(
        modifier = Modifier.testTag("failedDialog"),
        title = stringResource(Res.string.dialog_network_error_title),
        content = stringResource(Res.string.dialog_network_error_content, additionalInformation),
        confirmText = stringResource(Res.string.dialog_network_error_confirm),
        cancelText = if (isCompatibleWithWifiProvisioning()) {
            stringResource(Res.string.dialog_network_error_cancel)
        } else {
            stringResource(Res.string.cancel)
        },
        onDismiss = {
            if (isCompatibleWithWifiProvisioning()) {
                onDone(Route.Scan)
            } else {
                onDone(Route.Main)
            }
        },
        onConfirm = { retry.invoke() },
        onClose = { onDone(Route.Default) }
    )
}
