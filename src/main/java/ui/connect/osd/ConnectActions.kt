/*
 * Builds the OSD connect screen: a column of actions over a bottom sheet that starts hidden, plus
 * file and folder pickers driven by Compose state. A tapped action is stored in continueActions,
 * and the when block in OSDScreen reacts to it by expanding the sheet or mounting a folder picker.
 * The sheet handlers reset continueActions to null. Picking a resource type stores it in
 * selectedType and then opens a single-file picker, whose result goes to the view model with that
 * type. Picking videos fills selectedFiles; a non-empty list mounts a folder picker that passes
 * the folder and files to requestVideos and then clears the list.
 */
package ui.connect.osd

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import com.mohamedrejeb.calf.picker.rememberFilePickerLauncher
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.close
import garsarel.composeapp.generated.resources.connect_button_upload_again
import garsarel.composeapp.generated.resources.download_selected_file_button
import garsarel.composeapp.generated.resources.download_title
import garsarel.composeapp.generated.resources.get_tablet_configuration
import garsarel.composeapp.generated.resources.pick_resources
import garsarel.composeapp.generated.resources.select_all_files_button
import garsarel.composeapp.generated.resources.select_tablet_video
import garsarel.composeapp.generated.resources.update_title
import data.models.Downloadable
import data.models.UpdateTypes
import org.jetbrains.compose.resources.stringResource
import ui.components.Button
import ui.components.ListWithFixedAction
import ui.components.OutlinedButton
import ui.connect.IConnectViewModel
import ui.connect.components.ConnectScaffold
import utils.safeLaunch
import utils.shouldShowFilePicker

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OSDScreen(
    viewModel: IConnectViewModel,
    updateAnotherDevice: () -> Unit,
) {
    // The update type used to tag the next uploaded file. It is set by the resource sheet just
    // before the file picker opens, so the picker's result reads the type the user just chose.
    val selectedType = remember {
        mutableStateOf(UpdateTypes.UPDATE_TABLET)
    }

    val scope = rememberCoroutineScope()

    // With neverEqualPolicy, every assignment counts as a change, even one that repeats the
    // current value. Tapping the same action twice therefore still recomposes the readers and runs
    // its branch again.
    var continueActions by remember { mutableStateOf<ContinueActions?>(null, neverEqualPolicy()) }

    // The sheet starts hidden. skipHiddenState = false keeps Hidden as a reachable state, so the
    // hide() calls below can fully dismiss the sheet.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false
        )
    )

    // This block runs during composition, not in a callback. Each branch therefore runs again on
    // every recomposition while `continueActions` keeps the same value. The sheet handlers below,
    // and the folder dialog once closed, reset it to null.
    when (continueActions) {
        // The folder dialog's close callback clears the action, which removes this trigger from
        // composition. The next request mounts a fresh trigger whose effect launches the dialog
        // again.
        ContinueActions.REQUEST_CONFIGURATION -> FolderPickerTrigger({ continueActions = null }) {folderPath ->
            viewModel.requestDownloadConfiguration(folderPath)
        }
        ContinueActions.PICK_VIDEOS -> {
            viewModel.fetchVideoListToDownloads()
            scope.safeLaunch{
                scaffoldState.bottomSheetState.expand()
            }
        }
        ContinueActions.PICK_RESOURCE -> {
            scope.safeLaunch {
                scaffoldState.bottomSheetState.expand()
            }
        }
        null -> Unit
    }

    // Accepts a single file of type octet-stream or zip. An empty result, as when the user
    // cancels, is ignored, so nothing is sent to the view model.
    val pickerLauncher = rememberFilePickerLauncher(
        type = FilePickerFileType.Custom(listOf("application/octet-stream", "application/zip")),
        selectionMode = FilePickerSelectionMode.Single,
        onResult = { files ->
        files.firstOrNull()?.let { filepath ->
            viewModel.setFileToUpload(filepath, selectedType.value)
        }
    })

    val files by viewModel.videoFiles.collectAsStateWithLifecycle()

    // A non-empty list here is what opens the folder picker for video downloads. Setting it back
    // to an empty list removes that picker.
    val selectedFiles = remember { mutableStateOf<List<Downloadable>>(emptyList()) }

    if (selectedFiles.value.isNotEmpty()) {
        // The onDone lambda reads selectedFiles.value when it is called, not when it is built.
        // FolderPickerTrigger calls onDone before onClosed, so requestVideos still sees the chosen
        // files. If the order were reversed, it would get an empty list.
        FolderPickerTrigger({ selectedFiles.value = emptyList() }) { folderPath ->
            viewModel.requestVideos(folderPath, selectedFiles.value)
        }
    }

    // Back first dismisses a visible sheet. Only when no sheet is showing does it leave for
    // another device.
    ConnectScaffold(
        onBack = {
            if (scaffoldState.bottomSheetState.isVisible) {
                scope.safeLaunch{
                    scaffoldState.bottomSheetState.hide()
                }
            } else {
                updateAnotherDevice()
            }
        },
        "OSD",
        false,
        null,
    ) {
        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            sheetDragHandle = { BottomSheetDefaults.DragHandle() },
            sheetContent = {
                if (continueActions == ContinueActions.PICK_RESOURCE) {
                    ResourcesToUpload {
                        // The type must be stored before pickerLauncher.launch(), because the
                        // picker's onResult reads selectedType.value to tag the chosen file.
                        selectedType.value = it
                        scope.safeLaunch{
                            scaffoldState.bottomSheetState.hide()
                        }
                        continueActions = null
                        pickerLauncher.launch()
                    }
                } else {
                    FilesToDownloadPicker(
                        files = files,
                        onFilesSelected = {
                            if (it.isNotEmpty()) {
                                selectedFiles.value = it
                                scope.safeLaunch{
                                    scaffoldState.bottomSheetState.hide()
                                }
                                continueActions = null
                            } else {
                                scope.safeLaunch{
                                    scaffoldState.bottomSheetState.hide()
                                }
                                continueActions = null
                            }
                        }
                    )
                }
            }
        )
        {
            OSDActions(
                continueActions = { continueActions = it },
                updateAnotherDevice = updateAnotherDevice
            )
        }
    }
}

@Composable
fun OSDActions(
    continueActions: (ContinueActions) -> Unit,
    updateAnotherDevice: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each callback is remembered against continueActions, so its lambda is rebuilt only when
        // the parent passes a new callback.
        Button(
            onClick = remember(continueActions) {{ continueActions(ContinueActions.PICK_RESOURCE) } },
            modifier = Modifier.fillMaxWidth()
                .testTag("uploadTypeChooser"),
            text = stringResource(Res.string.pick_resources)
        )
        // Padding on all sides of an empty Spacer gives 16 dp on each side, so the buttons end up
        // 32 dp apart.
        Spacer(modifier = Modifier.padding(16.dp))
        Button(
            onClick = remember(continueActions) {{ continueActions(ContinueActions.REQUEST_CONFIGURATION) }},
            modifier = Modifier.fillMaxWidth()
                .testTag("getTabletConfigurationButton"),
            text = stringResource(Res.string.get_tablet_configuration),
        )
        Spacer(modifier = Modifier.padding(16.dp))
        Button(
            onClick = remember(continueActions) {{ continueActions(ContinueActions.PICK_VIDEOS) }},
            modifier = Modifier.fillMaxWidth()
                .testTag("selectVideosButton"),
            text = stringResource(Res.string.select_tablet_video),
        )
        // The weighted spacer takes all leftover height, which pins the outlined button to the
        // bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        OutlinedButton(
            onClick = remember(updateAnotherDevice) {{ updateAnotherDevice() } },
            modifier = Modifier.fillMaxWidth()
                .testTag("updateAnotherDeviceButton")
                .padding(bottom = 16.dp),
            text = stringResource(Res.string.connect_button_upload_again)
        )
    }
}


/**
 * Shows a folder dialog once per entry into composition and reports the result. A chosen folder
 * goes to onDone, and onClosed is then called in every case. A cancelled dialog calls onClosed
 * without onDone. The caller must remove this composable in onClosed, or it stays mounted with
 * nothing left to do.
 */
@Composable
private fun FolderPickerTrigger(onClosed: () -> Unit, onDone: (folderPath: KmpFile?) -> Unit) {
    val folderPicker = rememberFilePickerLauncher(
        type = FilePickerFileType.Folder,
        selectionMode = FilePickerSelectionMode.Single,
        onResult = { files ->
            files.firstOrNull()?.let { folderPath ->
                onDone(folderPath)
            }
            onClosed()
        }
    )
    // When `shouldShowFilePicker()` is false, `onDone` is called once, right after composition.
    if (shouldShowFilePicker()) {
        // Launching a picker is deferred to an effect so it happens once after a successful
        // composition, not in the middle of building the UI.
        LaunchedEffect(Unit) {  folderPicker.launch() }
    } else {
        // Without a folder picker the caller gets no target folder
        LaunchedEffect(Unit) { onDone(null); onClosed() }
    }
}

/**
 * Lists one outlined button per UpdateTypes entry, in declaration order. Each button reports its
 * type to onTypeSelected, and its test tag is built from that type's value.
 */
@Composable
fun NonDesktopResourcesToUpload(onTypeSelected: (UpdateTypes) -> Unit) {
    Text(
        stringResource(Res.string.update_title),
        modifier = Modifier.testTag("pick_resource_title")
    )
    Spacer(Modifier.height(16.dp))

    UpdateTypes.entries.forEach { updateType ->
        OutlinedButton(
            onClick = remember(onTypeSelected, updateType) {{ onTypeSelected(updateType) }},
            modifier = Modifier.testTag("pick_resource_${updateType.value}")
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            text = stringResource(updateType.toStringRes())
        )
    }
}

@Composable
internal fun FilesToDownloadPicker(
    files: List<Downloadable>? = null,
    onFilesSelected: (List<Downloadable>) -> Unit = {}
) {
    // Holds the user's picks for this sheet only. It starts empty each time the composable enters
    // composition.
    val pickedFiles = remember { mutableStateOf(emptyList<Downloadable>()) }
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

        ) {

        Text(
            text = stringResource(Res.string.download_title),
            modifier = Modifier
                .testTag("pick_video_title")
        )

        Spacer(modifier = Modifier.height(16.dp))

        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // The button is half the available width and aligned to the right edge; at a 360 dp
            // width it is 180 dp wide.
            Button(
                onClick = remember(files) {{
                    // Appends every file that is not already picked and keeps the existing order.
                    // With [B] picked and files [A, B, C], the loop yields [B, A] and then [B, A,
                    // C]. When files is null, nothing happens.
                    files?.forEach { file ->
                        val list = pickedFiles.value.toMutableList()
                        if (!list.contains(file)) {
                            list.add(file)
                        }
                        pickedFiles.value = list
                    }
                }},
                modifier = Modifier.align(Alignment.CenterEnd)
                    .width(this.maxWidth * 0.5F)
                    .testTag("select_all_files"),
                text = stringResource(Res.string.select_all_files_button)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        ListWithFixedAction(
            action = {
                if (pickedFiles.value.isNotEmpty()) {
                    // Both branches pass the current picks to onFilesSelected, because the
                    // remembered lambda reads pickedFiles.value at click time. Only the label and
                    // test tag differ: an empty list acts as Close, and the caller treats it that
                    // way.
                    Button(
                        onClick = remember(onFilesSelected) {{ onFilesSelected(pickedFiles.value) }},
                        modifier = Modifier.fillMaxWidth()
                            .testTag("validate_files_selections"),
                        text = stringResource(Res.string.download_selected_file_button)
                    )
                } else {
                    Button(
                        onClick = remember(onFilesSelected) {{ onFilesSelected(pickedFiles.value) }},
                        modifier = Modifier.fillMaxWidth()
                            .testTag("close_files_selections"),
                        text = stringResource(Res.string.close)
                    )
                }
            }
        ) {
            // A null list means the videos have not arrived yet, so a progress indicator shows
            // instead of rows.
            if (files != null) {
                LazyColumn {
                    items(files) { file ->
                        // A tap on the row picks or unpicks the file.
                        Box(Modifier.fillMaxWidth().clickable(onClick = remember(file) { TogglePickedFile(pickedFiles, file) })) {
                            FileDownloadRow(file, pickedFiles)
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
