/*
 * Shows the images available for a firmware update and downloads a chosen one into a folder the
 * user picks. The route resolves a view model, loads the image list once, and observes its state.
 * It overlays an error dialog and a download-progress dialog, then hands the state and the view
 * model's methods to a stateless screen. The screen shows a type selector, then a spinner, an
 * empty message or the list. Tapping an item stores it, opens a folder picker, and passes both to
 * the download callback once a folder comes back.
 */
package ui.browseForUpdateImage

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.rememberFilePickerLauncher
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.firmware_update_download_back
import garsarel.composeapp.generated.resources.firmware_update_download_empty
import garsarel.composeapp.generated.resources.firmware_update_download_in_progress
import garsarel.composeapp.generated.resources.firmware_update_download_title
import data.models.update.AvailableImageBin
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import ui.components.Button
import ui.components.FullScreenLoading
import ui.components.SegmentedControl
import unnamed.dialogBackground
import unnamed.green900

@Composable
fun BrowseForUpdateImageRoute(onDone: () -> Unit) {
    val viewModel = koinViewModel<BrowseForUpdateImageViewModel>()
    // Collected with lifecycle awareness, so the flow is only observed while the lifecycle is at
    // least started.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The key never changes, so the image list is requested once per entry into composition, not
    // on every recomposition.
    LaunchedEffect(true) {
        viewModel.getAvailableImages()
    }

    // The dialog shows a fixed message, not the error text. Its dismiss handler does nothing, so
    // only the OK button closes it. That button writes a copy with an empty error straight into
    // the view model's state.
    if (state.error.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = { Button(onClick = { viewModel.state.value = viewModel.state.value.copy(error = "")}, text = "OK") },
            title = { Text("Error") },
            text = { Text("Something went wrong") },
            containerColor = dialogBackground
        )
    }

    if (state.isDownloading) {
        // No buttons and an ignored dismiss make this dialog blocking until the view model clears
        // isDownloading.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = { },
            title = { Text("Downloading") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(stringResource(Res.string.firmware_update_download_in_progress), textAlign = TextAlign.Center)
                    Spacer(modifier = Modifier.height(16.dp))
                    // The lambda reads the latest progress on each draw. The indicator expects a
                    // fraction from 0 to 1.
                    LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth(), color = green900)
                }
            },
            containerColor = dialogBackground
        )
    }

    // Method references keep the screen free of the view model. The route's onDone doubles as the
    // empty-list back action.
    BrowseForUpdateImageScreen(
        isLoading = state.isLoading,
        selectedMode = state.selectedImageType,
        list = state.availableImages,
        goBack = onDone,
        changeMode = viewModel::changeMode,
        onDownloadTriggered = viewModel::downloadImage,
    )
}

@Composable
fun BrowseForUpdateImageScreen(
    isLoading: Boolean = false,
    selectedMode: BrowseUpdateImageType = BrowseUpdateImageType.CAMERA,
    list: List<AvailableImageBin> = emptyList(),
    goBack: () -> Unit = {},
    changeMode: (BrowseUpdateImageType) -> Unit = {},
    onDownloadTriggered: (AvailableImageBin, KmpFile) -> Unit = { _, _ -> },
) {
    // Bridges the item tap and the picker result, which arrives later in a separate callback.
    var pickedFile by remember { mutableStateOf<AvailableImageBin?>(null) }

    // Labels follow the enum order, so a segment index maps straight back to an entry. For
    // example, CAMERA becomes "Camera".
    val options = BrowseUpdateImageType.entries.map { it.name.lowercase().replaceFirstChar { c -> c.uppercase() } }

    // Downloads the previously picked image into the chosen folder
    val launcher = rememberFilePickerLauncher(
        type = FilePickerFileType.Folder,
        selectionMode = FilePickerSelectionMode.Single,
    ) { directory ->
        directory.firstOrNull()?.let { folder ->
            pickedFile?.let { picked ->
                onDownloadTriggered(picked, folder)
                // Cleared so a later picker result without a new tap triggers nothing. If the
                // picker is cancelled, the folder list is empty and the stored item stays until
                // the next tap replaces it.
                pickedFile = null
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(stringResource(Res.string.firmware_update_download_title))
        Spacer(modifier = Modifier.height(16.dp))
        // For enum entries, indexOf and ordinal agree. Tapping the segment that is already
        // selected does not call changeMode, so it does not reload.
        SegmentedControl(
            items = options,
            selectedIndex = BrowseUpdateImageType.entries.indexOf(selectedMode),
            onItemSelected = { if (it != selectedMode.ordinal) changeMode(BrowseUpdateImageType.entries[it]) }
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Keying the animation on isLoading cross-fades between the spinner and the list. Each
        // side reads its own target state, so the transition shows the old and the new content.
        AnimatedContent(targetState = isLoading) { loading ->
            if (loading) {
                FullScreenLoading()
            } else {
                // An empty list means nothing to download, so the only action offered is leaving
                // the screen.
                if (list.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(stringResource(Res.string.firmware_update_download_empty))
                        Spacer(modifier = Modifier.height(16.dp))
                        Button(text = stringResource(Res.string.firmware_update_download_back), onClick = goBack)
                    }
                } else {
                    LazyColumn {
                        // Each button is labelled by the item's toString. The item must be stored
                        // before launch so the picker callback can find it.
                        items(list) { fileToDownload ->
                            Button(
                                text = fileToDownload.toString(),
                                onClick = {
                                    pickedFile = fileToDownload
                                    launcher.launch()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
