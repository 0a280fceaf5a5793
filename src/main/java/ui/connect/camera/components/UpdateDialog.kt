/*
 * Draws the firmware-update dialog, which moves one way from a picking phase to an updating phase
 * through the remembered started flag. The caller owns both the update and the progress value. The
 * dialog only hands the picked file to updateCameraFirmware and redraws when progress changes.
 */
package ui.connect.camera.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import com.mohamedrejeb.calf.picker.rememberFilePickerLauncher

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.cancel
import garsarel.composeapp.generated.resources.confirm
import garsarel.composeapp.generated.resources.list_update_camera

import org.jetbrains.compose.resources.stringResource

import unnamed.dialogBackground

/**
 * Confirm picks the firmware file and starts the update; from then on the dialog shows progress
 * (-1 draws an indeterminate bar) and cannot be closed: the result dialog ends it.
 */
@Composable
fun UpdateDialog(progress: Float, updateCameraFirmware: (KmpFile) -> Unit, close: () -> Unit) {
    // The flag is remembered only while the dialog stays composed, so showing the dialog again
    // starts in the picking phase. Nothing here ever sets it back to false.
    var started by remember { mutableStateOf(false) }
    val picker = rememberFilePickerLauncher(
        type = FilePickerFileType.All,
        selectionMode = FilePickerSelectionMode.Single,
        onResult = { files ->
            files.firstOrNull()?.let {
                // The flag is set before the callback, so the dialog is locked from the moment the
                // file is handed off. An empty result, such as a cancelled picker, leaves the flag
                // unset and the dialog still closable.
                started = true
                updateCameraFirmware(it)
            }
        }
    )
    // Once started, back presses and taps outside are ignored and both buttons disappear, so only
    // the caller can remove the dialog.
    AlertDialog(
        onDismissRequest = { if (!started) close() },
        title = { Text(stringResource(Res.string.list_update_camera)) },
        text = {
            if (started) {
                // Any negative value, not just -1, selects the indeterminate bar. Otherwise
                // progress is read as the 0..1 fraction that the determinate bar expects.
                if (progress < 0) LinearProgressIndicator(Modifier.fillMaxWidth().testTag("progress"))
                else LinearProgressIndicator({ progress }, Modifier.fillMaxWidth().testTag("progress"))
            }
        },
        confirmButton = {
            if (!started) TextButton(onClick = { picker.launch() }) { Text(stringResource(Res.string.confirm)) }
        },
        dismissButton = {
            if (!started) TextButton(onClick = close) { Text(stringResource(Res.string.cancel)) }
        },
        containerColor = dialogBackground,
    )
}
