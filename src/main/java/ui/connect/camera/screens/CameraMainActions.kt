/*
 * Lays out the camera screen as one scrolling column in which every action is reported to
 * onNextAction as a NextStep; the caller navigates and owns all the state. checkedSteps only
 * decides which rows are ticked. Areas feed both the drawing and the list rows, so adding or
 * deleting goes out through onAddAreaClick or onAreaDeleted and comes back as a new areas value.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.company
import garsarel.composeapp.generated.resources.confirm
import garsarel.composeapp.generated.resources.path_connect_camera_alarms
import garsarel.composeapp.generated.resources.path_connect_camera_areas
import garsarel.composeapp.generated.resources.path_connect_camera_main
import garsarel.composeapp.generated.resources.path_connect_camera_settings
import garsarel.composeapp.generated.resources.save_template
import garsarel.composeapp.generated.resources.zoom

import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import data.models.camera.MAX_AREAS
import data.models.camera.MIN_AREAS

import org.jetbrains.compose.resources.stringResource

import ui.components.ActionableListItem
import ui.components.Button
import ui.components.BxOutlinedTextField
import ui.components.TitleWithTextAction
import ui.components.ToggleListItem
import ui.connect.CameraStep
import ui.connect.camera.NextStep
import ui.connect.camera.WorkingMode
import ui.connect.camera.components.ZoomAreasComponent

/**
 * The camera's first screen: in TEMPLATE mode the template's name and company sharing, then the
 * steps (ticked once seen), the areas with their drawing, add (up to MAX_AREAS) and delete (down
 * to MIN_AREAS), and Done.
 */
@Composable
fun CameraMainActions(
    workingMode: WorkingMode?,
    templateName: String?,
    setName: (String) -> Unit,
    isCompanyShared: Boolean,
    isSystemTemplate: Boolean,
    updateCompanyShared: ((Boolean) -> Unit)?,
    camera: Camera,
    globalSettings: CameraSettingsApp,
    checkedSteps: List<CameraStep>,
    areas: Areas,
    onAreaDeleted: (Area) -> Unit,
    onAddAreaClick: () -> Unit,
    onNextAction: (NextStep) -> Unit,
) {
    // A null workingMode counts as not being a template, so the feed row shows and Done is
    // labelled confirm.
    val isTemplate = workingMode == WorkingMode.TEMPLATE
    // This mutates the single AREA_SETTINGS instance by writing the area id into it before passing
    // it on. The receiver must read value straight away, because the next tap on an area
    // overwrites it.
    val openArea = { area: Area -> onNextAction(NextStep.AREA_SETTINGS.apply { value = area.id }) }
    // One plain Column holds the whole screen, so every area row is composed at once rather than
    // lazily.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp)) {
        if (isTemplate) {
            // A system template keeps its name: saving it makes a copy under that name.
            BxOutlinedTextField(templateName ?: "", setName, Modifier.fillMaxWidth().padding(top = 8.dp), textFieldTestTag = "templateName", enabled = !isSystemTemplate, singleLine = true)
            // Only a user with a company gets updateCompanyShared.
            if (updateCompanyShared != null) {
                ToggleListItem(Modifier.padding(top = 8.dp), stringResource(Res.string.company), isCompanyShared, updateCompanyShared)
            }
        }
        // The step rows only route to their steps. Their ticks come from checkedSteps, which this
        // screen never changes.
        ActionableListItem(title = stringResource(Res.string.path_connect_camera_settings), iconStart = Icons.Outlined.Settings, isValid = CameraStep.SETTINGS in checkedSteps, onClick = { onNextAction(NextStep.CAMERA_SETTINGS) })
        ActionableListItem(title = stringResource(Res.string.path_connect_camera_alarms), iconStart = Icons.Outlined.NotificationsActive, isValid = CameraStep.ALARMS in checkedSteps, onClick = { onNextAction(NextStep.ALARM_SETTINGS) })
        // A template has no camera to watch.
        if (!isTemplate) {
            // This row has no isValid, since the feed is not a step that gets ticked.
            ActionableListItem(title = stringResource(Res.string.path_connect_camera_main), iconStart = Icons.Outlined.Videocam, onClick = { onNextAction(NextStep.CAMERA_FEED) })
        }
        Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                // Passing onClick makes TitleWithTextAction show the zoom text. The "zoom" test
                // tag lands on that text and not on the title.
                TitleWithTextAction(stringResource(Res.string.path_connect_camera_areas), stringResource(Res.string.zoom), "zoom") { onNextAction(NextStep.AREAS) }
            }
            // The button is disabled once areas.size() reaches MAX_AREAS. This is the only check
            // here, so the caller decides what onAddAreaClick does past the limit.
            IconButton(onClick = onAddAreaClick, enabled = areas.size() < MAX_AREAS, modifier = Modifier.testTag("addArea")) {
                Icon(Icons.Default.Add, contentDescription = "Add")
            }
        }
        // Tapping an area in the drawing opens the same settings as its row does. No
        // selectedAreaId is passed, so no area is highlighted.
        ZoomAreasComponent(camera = camera, areas = areas, cameraSettingsApp = globalSettings, onAreaChange = openArea)
        // Rows follow the order of areas.all(), and they all share one tick from CameraStep.AREAS
        // rather than one per area. Delete is offered only while the count is above MIN_AREAS, so
        // the count cannot drop below it from this screen; a null onDelete hides the delete
        // action.
        areas.all().forEach { area ->
            ActionableListItem(
                modifier = Modifier.testTag("area_${area.id}"),
                title = area.name,
                isValid = CameraStep.AREAS in checkedSteps,
                onDelete = if (areas.size() > MIN_AREAS) { { onAreaDeleted(area) } } else null,
                onClick = { openArea(area) }
            )
        }
        Spacer(Modifier.padding(8.dp))
        // Done sends NextStep.DONE in both modes; only its label changes.
        Button(
            modifier = Modifier.fillMaxWidth().testTag("done"),
            onClick = { onNextAction(NextStep.DONE) },
            text = stringResource(if (isTemplate) Res.string.save_template else Res.string.confirm)
        )
        // Leaves room below Done at the end of the scroll.
        Spacer(Modifier.padding(16.dp))
    }
}
