/*
 * Desktop version of the Wi-Fi-via-QR connection step. It does not join the network itself: it
 * shows a confirmation dialog with an image for the current operating system and waits for the
 * view model to report the right network. The result goes back through onDone as a WifiResult that
 * carries the scanned code. KeepScreenOn does nothing here.
 */
package ui.connect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.dialog_network_confirmation_confirm
import garsarel.composeapp.generated.resources.dialog_network_confirmation_content
import garsarel.composeapp.generated.resources.dialog_network_confirmation_title
import garsarel.composeapp.generated.resources.linux
import garsarel.composeapp.generated.resources.mac
import garsarel.composeapp.generated.resources.windows
import models.WifiResult
import models.WifiResultState
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import ui.components.Dialog
import ui.scan.ScanViewModel

@Composable
fun ConnectWifiViaQRCode(qrCode: String, onDone: (WifiResult) -> Unit) {
    val viewModel = koinViewModel<ScanViewModel>()

    // The constant key starts the collection once, when the composable enters composition, and
    // cancels it when the composable leaves. Each true emission reports SUCCESS, and false
    // emissions are ignored.
    LaunchedEffect(true) {
        viewModel.testIfCorrectNetwork().collect {
            if (it) {
                onDone(WifiResult(WifiResultState.SUCCESS, qrCode))
            }
        }
    }

    // Matches os.name case-insensitively in order: Windows, then Mac, then Linux. For example,
    // "Mac OS X" selects the mac image, and an unrecognised name falls back to the Windows image.
    val os = when {
        System.getProperty("os.name").contains("Windows", ignoreCase = true) -> Res.drawable.windows
        System.getProperty("os.name").contains("Mac", ignoreCase = true) -> Res.drawable.mac
        System.getProperty("os.name").contains("Linux", ignoreCase = true) -> Res.drawable.linux
        else -> Res.drawable.windows
    }

    // Each dialog action maps to a result state: dismiss gives ERROR, confirm gives SUCCESS and
    // close gives NONE.
    Dialog(
        title = stringResource(Res.string.dialog_network_confirmation_title),
        content = stringResource(Res.string.dialog_network_confirmation_content),
        confirmText = stringResource(Res.string.dialog_network_confirmation_confirm),
        image = os,
        onDismiss = {
            onDone(WifiResult(WifiResultState.ERROR, qrCode))
        },
        onConfirm = {
            onDone(WifiResult(WifiResultState.SUCCESS, qrCode))
        },
        onClose = {
            onDone(WifiResult(WifiResultState.NONE, qrCode))
        },
    )
}

@Composable
fun KeepScreenOn() {
    // NO-OP
}
