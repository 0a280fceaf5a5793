/*
 * Renders an editing screen for one camera area, seeded from the area whose id matches
 * selectedAreaId. One MutableState<Area> is shared by the sticky header, the sticky actions and
 * the settings item, so a write from any of them recomposes this screen and reaches onSave through
 * the LaunchedEffect. A second string state, also handed to the header, controls a delete
 * confirmation dialog that ends in onDeleteArea.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.cancel
import garsarel.composeapp.generated.resources.confirm_delete_content
import garsarel.composeapp.generated.resources.confirm_delete_title
import garsarel.composeapp.generated.resources.delete

import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp

import org.jetbrains.compose.resources.stringResource

import ui.connect.camera.NextStep

import unnamed.dialogBackground

/**
 * Composable screen; areas defaults to an empty list, in which case the initial lookup below
 * cannot find selectedAreaId.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AreaSettings(
    camera: Camera,
    cameraSettingsApp: CameraSettingsApp,
    areas: Areas = Areas(emptyList()),
    selectedAreaId: String,
    onSave: (Area) -> Unit,
    onAreaChange: (String) -> Unit,
    onDeleteArea: (Area) -> Unit,
    onNext: (NextStep) -> Unit
) {
    // first throws NoSuchElementException when no area has selectedAreaId; remember has no keys,
    // so a later selectedAreaId does not reseed this state.
    val areaState: MutableState<Area> = remember { mutableStateOf(areas.all().first { it.id == selectedAreaId }) }
    // Holds the id of the area awaiting delete confirmation; empty when no dialog is shown
    val confirmDeleteState: MutableState<String> = remember { mutableStateOf("") }
    // Reading value here subscribes this composable to changes in the shared area state.
    val area = areaState.value

    // Keyed on the area value, so the effect runs once on first composition and again each time a
    // different Area is stored.
    LaunchedEffect(area) {
        onSave(areaState.value)
    }

    // The confirmation dialog is shown only while a non-empty id is pending; cancelling,
    // dismissing or confirming resets it to empty.
    if (confirmDeleteState.value.isNotEmpty()) {
        // onConfirm deletes whatever Area areaState holds at that moment, not the pending id
        // string.
        ui.components.Dialog(
            modifier = Modifier.testTag("confirm_delete_dialog"),
            title = stringResource(Res.string.confirm_delete_title),
            content = stringResource(Res.string.confirm_delete_content),
            confirmText = stringResource(Res.string.delete),
            cancelText = stringResource(Res.string.cancel),
            containerColor = dialogBackground,
            dangerousAction = true,
            onClose = { confirmDeleteState.value = "" },
            onConfirm = { confirmDeleteState.value = ""; onDeleteArea(areaState.value) },
            onDismiss = { confirmDeleteState.value = "" }
        )
    }

    // The two sticky headers stay pinned above the single scrolling settings item.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
    ) {
        // Receives the state objects themselves, so writes made there update areaState and
        // confirmDeleteState directly.
        stickyHeader {
            AreaSettingsStickyHeader(
                it = it,
                areas = areas,
                onAreaChange = onAreaChange,
                area = areaState,
                confirmDelete = confirmDeleteState,
                selectedAreaId = selectedAreaId
            )
        }

        stickyHeader {
            AreaSettingsStickyActions(
                onNext = onNext,
                camera = camera,
                areas = areas,
                cameraSettingsApp = cameraSettingsApp,
                onAreaChange = onAreaChange,
                area = areaState,
                selectedAreaId = selectedAreaId
            )
        }

        // areaDelegate is the same areaState, so edits here also flow to onSave.
        item {
            AreaSettingsItem(
                camera = camera,
                cameraSettingsApp = cameraSettingsApp,
                areaDelegate = areaState
            )
        }
    }
}
