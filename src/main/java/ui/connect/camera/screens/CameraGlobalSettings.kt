/*
 * Renders a scrollable camera settings screen that keeps no copy of the settings. Every edit
 * builds a copy of the given CameraSettingsApp with one field changed and passes it to onSave, so
 * the screen only shows the new value once the caller recomposes it with the saved settings.
 * Navigation goes out through onNext with a NextStep. The factory reset calls onRequestReset only
 * from the confirmation dialog that the reset button opens. The disclaimer image comes from a
 * single-file picker whose result is stored as a path in disclaimerImage.
 */
package ui.connect.camera.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Update
import androidx.compose.material.icons.outlined.Crop
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import com.mohamedrejeb.calf.picker.rememberFilePickerLauncher
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.add_image
import garsarel.composeapp.generated.resources.bounding_box
import garsarel.composeapp.generated.resources.cancel
import garsarel.composeapp.generated.resources.confirm
import garsarel.composeapp.generated.resources.delete
import garsarel.composeapp.generated.resources.dialog_reset_content
import garsarel.composeapp.generated.resources.dialog_reset_title
import garsarel.composeapp.generated.resources.disabled
import garsarel.composeapp.generated.resources.disclaimer
import garsarel.composeapp.generated.resources.disclaimer_new_image
import garsarel.composeapp.generated.resources.enabled
import garsarel.composeapp.generated.resources.factory_settings
import garsarel.composeapp.generated.resources.factory_settings_text
import garsarel.composeapp.generated.resources.hide
import garsarel.composeapp.generated.resources.list_update_camera
import garsarel.composeapp.generated.resources.resize_image
import garsarel.composeapp.generated.resources.show
import garsarel.composeapp.generated.resources.unit_chooser
import data.models.camera.CameraSettingsApp
import data.models.camera.UnitEnum
import org.jetbrains.compose.resources.stringResource
import ui.components.ActionableListItem
import ui.components.Button
import ui.components.Dialog
import ui.components.TitleWithTextAction
import ui.components.ToggleListItem
import ui.connect.camera.NextStep
import ui.connect.camera.WorkingMode
import ui.connect.camera.components.TitleAndDropdown
import unnamed.dialogBackground
import unnamed.textFieldBackground

/**
 * The factory reset section is drawn only when workingMode equals CONFIGURATION, so passing null
 * or any other mode hides it. The firmware update row appears only when hasUpdate is true, which
 * is false by default.
 */
@Composable
fun CameraGlobalSettings(
    workingMode: WorkingMode? = WorkingMode.CONFIGURATION,
    cameraSettingsApp: CameraSettingsApp,
    hasUpdate: Boolean = false,
    onNext: (NextStep) -> Unit,
    onRequestReset: () -> Unit,
    onSave: (CameraSettingsApp) -> Unit,
) {

    // Remembered across recompositions, this flag is true while the reset confirmation is open.
    // Only the reset button sets it to true.
    var confirmReset by remember { mutableStateOf(false) }
    // Closing or dismissing the dialog clears the flag. Confirming forwards to onRequestReset.
    if (confirmReset) {
        Dialog(
            modifier = Modifier.testTag("confirm_delete_dialog"),
            title = stringResource(Res.string.dialog_reset_title),
            content = stringResource(Res.string.dialog_reset_content),
            confirmText = stringResource(Res.string.confirm),
            cancelText = stringResource(Res.string.cancel),
            containerColor = dialogBackground,
            dangerousAction = true,
            onClose = { confirmReset = false },
            onConfirm = { onRequestReset() },
            onDismiss = { confirmReset = false },
        )
    }

    // The MIME wildcard limits the picker to image files, and Single mode returns at most one
    // file.
    val fileType = FilePickerFileType.Custom(listOf("image/*"))
    val selectionMode = FilePickerSelectionMode.Single

    // Single selection, so at most one file matters. An empty result, such as a cancelled pick,
    // saves nothing. The picked file's path is stored in disclaimerImage.
    // The launcher keeps its first callback, so the pick reads the settings of the latest composition.
    val currentSettings by rememberUpdatedState(cameraSettingsApp)
    // The launcher is remembered, and it is launched from the tappable image box further down.
    val pickerLauncher = rememberFilePickerLauncher(
        type = fileType,
        selectionMode = selectionMode,
        onResult = {
            it.firstOrNull()?.let { file ->
                onSave(currentSettings.copy(disclaimerImage = file.file.path))
            }
        }
    )

    // Every control is stacked in this one column. It fills the screen and scrolls vertically, so
    // the optional sections can grow past the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
    ) {
        // A divider and the firmware update entry are shown only when an update is available.
        // Tapping the entry navigates to the firmware update step.
        if (hasUpdate) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp)
            )
            ActionableListItem(
                modifier = Modifier.testTag("updateAction"),
                title = stringResource(Res.string.list_update_camera),
                iconStart = Icons.Default.Update,
                onClick = { onNext(NextStep.CAMERA_FIRMWARE_UPDATE) }
            )
        }
        // Each UnitEnum entry becomes its name paired with whether it is the current unit, and the
        // picked index maps back through UnitEnum.entries. This relies on items keeping the same
        // order as entries. For example, if the current unit is entries[1], only index 1 is marked
        // true, and choosing index 0 saves entries[0].
        TitleAndDropdown(
            title = stringResource(Res.string.unit_chooser),
            testTag = "unit_chooser",
            items = UnitEnum.entries.map { it.name to (it == cameraSettingsApp.unit) },
            onItemSelected = { onSave(cameraSettingsApp.copy(unit = UnitEnum.entries[it])) }
        )
        Spacer(modifier = Modifier.padding(8.dp))
        Text(text = stringResource(Res.string.bounding_box))
        Spacer(modifier = Modifier.padding(4.dp))
        // The label and state both come from boundingBox, so they change together once the caller
        // returns the settings saved by onToggle.
        ToggleListItem(
            modifier = Modifier.testTag("bounding_box_toggle"),
            label = if (cameraSettingsApp.boundingBox) stringResource(Res.string.enabled) else stringResource(
                Res.string.disabled
            ),
            state = cameraSettingsApp.boundingBox,
            onToggle = { onSave(cameraSettingsApp.copy(boundingBox = it)) }
        )
        Spacer(modifier = Modifier.padding(8.dp))
        // This row only navigates to the overscan step. It saves nothing here.
        ActionableListItem(
            modifier = Modifier.testTag("overscanActions"),
            title = stringResource(Res.string.resize_image),
            iconStart = Icons.Outlined.Crop,
            onClick = { onNext(NextStep.ALARM_SETTINGS_OVERSCAN) }
        )
        Spacer(modifier = Modifier.padding(8.dp))
        Text(text = stringResource(Res.string.disclaimer))
        Spacer(modifier = Modifier.padding(4.dp))
        // Works like the bounding box toggle, but with show and hide labels, and it controls
        // whether the image section below is visible.
        ToggleListItem(
            modifier = Modifier.testTag("disclaimer_toggle"),
            label = if (cameraSettingsApp.disclaimer) stringResource(Res.string.show) else stringResource(Res.string.hide),
            state = cameraSettingsApp.disclaimer,
            onToggle = { onSave(cameraSettingsApp.copy(disclaimer = it)) }
        )
        // The image section animates in and out with the disclaimer flag. Hiding it changes only
        // disclaimer, so any stored disclaimerImage path is kept.
        AnimatedVisibility(visible = cameraSettingsApp.disclaimer) {
            Column {
                Spacer(modifier = Modifier.padding(8.dp))
                // With no image set, the action gets null. Otherwise it gets a lambda that saves
                // an empty path, which the check below treats as no image.
                TitleWithTextAction(
                    title = stringResource(Res.string.disclaimer_new_image),
                    actionText = stringResource(Res.string.delete),
                    onClick = if (cameraSettingsApp.disclaimerImage.isNotEmpty()) {
                        { onSave(cameraSettingsApp.copy(disclaimerImage = "")) }
                    } else null
                )
                Spacer(modifier = Modifier.padding(4.dp))
                // The whole 150dp box is the tap target for the picker, whether or not an image is
                // shown, so picking again replaces the stored path.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .clickable { pickerLauncher.launch() }
                        .background(textFieldBackground)
                        .border(
                            border = ButtonDefaults.outlinedButtonBorder(enabled = true).copy(
                                width = 0.dp
                            ),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An empty disclaimerImage means no image is set. Any other value is the
                    // picked file's path, and that file is shown.
                    if (cameraSettingsApp.disclaimerImage.isNotEmpty()) {
                        // The path string is loaded asynchronously, and Crop scales the image to
                        // fill the box, cutting off whatever overflows.
                        Image(
                            modifier = Modifier
                                .testTag("disclaimer_image")
                                .fillMaxSize(),
                            painter = rememberAsyncImagePainter(cameraSettingsApp.disclaimerImage),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // This placeholder icon and label are shown while no image path is stored.
                        Icon(
                            imageVector = Icons.Default.AddPhotoAlternate,
                            contentDescription = stringResource(Res.string.add_image)
                        )
                        Text(stringResource(Res.string.add_image))
                    }
                }
            }

        }
        // The reset section appears only in configuration mode.
        if (workingMode == WorkingMode.CONFIGURATION) {
            Text(
                text = stringResource(Res.string.factory_settings),
                modifier = Modifier.padding(vertical = 8.dp)
            )
            Text(stringResource(Res.string.factory_settings_text))
            Spacer(modifier = Modifier.padding(4.dp))
            // The button only opens the confirmation dialog. The reset itself is requested from
            // the dialog's confirm action.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("reset"),
                onClick = { confirmReset = true },
                danger = true,
            ) { Text("Reset") }
        }
        // An 8dp trailing space follows the last section, whichever sections are shown.
        Spacer(modifier = Modifier.padding(8.dp))
    }

}
