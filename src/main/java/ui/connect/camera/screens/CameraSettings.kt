/*
 * Edits one camera's settings on a scrollable screen and reports each change through onSave. The
 * screen keeps its own copy of the Camera in Compose state, seeded from initialCamera. Each
 * control reads from that copy and writes back a copy() with one field changed. A LaunchedEffect
 * keyed on the current value then passes the whole edited Camera to onSave. The zoom action only
 * invokes zoomArea and leaves what follows to the caller.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.camera_advanced_settings
import garsarel.composeapp.generated.resources.camera_fps
import garsarel.composeapp.generated.resources.camera_mirror
import garsarel.composeapp.generated.resources.camera_mirrored
import garsarel.composeapp.generated.resources.camera_position
import garsarel.composeapp.generated.resources.camera_resolution

import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraPositionEnum
import data.models.camera.CameraSettingsApp
import data.models.camera.FPSEnum
import data.models.camera.ResolutionEnum

import org.jetbrains.compose.resources.stringResource

import ui.components.CollapsibleWithTitle
import ui.components.TitleWithTextAction
import ui.components.ToggleListItem
import ui.connect.camera.components.TitleAndDropdown
import ui.connect.camera.components.ZoomAreasComponent

@Composable
fun CameraSettings(
    initialCamera: Camera,
    settings: CameraSettingsApp,
    areas: Areas,
    zoomArea: () -> Unit,
    onSave: (Camera) -> Unit
) {

    // remember has no key, so the state is seeded only on first composition; a new initialCamera
    // passed later does not replace the edits held here.
    val state = remember { mutableStateOf(initialCamera) }
    val camera = state.value

    // Keyed on the Camera value, the effect runs once at first composition with the unedited
    // camera, then again each time an edit yields a value unequal to the previous key.
    LaunchedEffect(camera) {
        onSave(state.value)
    }
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(Modifier.padding(8.dp))

        TitleWithTextAction(
            "Camera ${camera.serial}",
            "Zoom",
            onClick = { zoomArea() }
        )

        Spacer(Modifier.padding(8.dp))

        ZoomAreasComponent(
            camera = camera,
            areas = areas,
            cameraSettingsApp = settings
        )

        Spacer(Modifier.padding(8.dp))


        val cameraPositionTitle = stringResource(Res.string.camera_position)
        // Each entry becomes a label paired with whether it is the current position, so the
        // dropdown can mark the selection; the label is the lowercased name with its first letter
        // capitalised, so an entry named ABC shows as Abc.
        val positions = CameraPositionEnum.entries.map {
            it.name.lowercase().capitalize(Locale.current) to (state.value.position == it)
        }
        // onItemSelected gets an index that is mapped back through CameraPositionEnum.entries, so
        // the items list must keep the same order as the entries.
        TitleAndDropdown(
            title = cameraPositionTitle,
            testTag = "camera_position_dropdown",
            items = positions,
            onItemSelected = {
                state.value = state.value.copy(
                    position = CameraPositionEnum.entries[it],
                )
            }
        )

        Spacer(Modifier.padding(8.dp))


        Text(stringResource(Res.string.camera_mirror))
        Spacer(Modifier.padding(8.dp))

        val mirroredTitle = stringResource(Res.string.camera_mirrored)
        // Toggling writes the new boolean straight into the copy, which triggers the save effect
        // above.
        ToggleListItem(
            label = mirroredTitle,
            state = state.value.mirroredImage,
            onToggle = {
                state.value = state.value.copy(
                    mirroredImage = it
                )
            }
        )

        Spacer(Modifier.padding(8.dp))

        CollapsibleWithTitle(stringResource(Res.string.camera_advanced_settings)) {

            val resolutionTitle = stringResource(Res.string.camera_resolution)
            // Underscores become spaces before lowercasing and capitalising, so an entry named A_B
            // shows as A b; as with positions, the chosen index is resolved through
            // ResolutionEnum.entries.
            val resolutions = ResolutionEnum.entries.map {
                it.name.replace("_", " ")
                    .lowercase().capitalize(Locale.current) to (state.value.resolution == it)
            }
            TitleAndDropdown(
                title = resolutionTitle,
                items = resolutions,
                onItemSelected = {
                    state.value = state.value.copy(
                        resolution = ResolutionEnum.entries[it]
                    )
                }
            )

            val fpsTitle = stringResource(Res.string.camera_fps)
            // FPS labels come from each entry's value rather than its name, and the selected index
            // maps back through FPSEnum.entries in the same order.
            val fps = FPSEnum.entries.map {
                it.value.toString() to (state.value.fps == it)
            }
            TitleAndDropdown(
                title = fpsTitle,
                items = fps,
                onItemSelected = {
                    state.value = state.value.copy(
                        fps = FPSEnum.entries[it]
                    )
                }
            )
        }
        Spacer(Modifier.padding(16.dp))
    }
}
