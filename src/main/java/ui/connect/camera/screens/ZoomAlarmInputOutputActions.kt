/*
 * Draws one of two sections depending on selectedMode. The values come from the camera alone,
 * except for the per-area output names, which are looked up in the areas list when one is given.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.alarm_type_output_alarm_all_area
import garsarel.composeapp.generated.resources.alarm_type_output_alarm_autodiag
import garsarel.composeapp.generated.resources.alarm_type_output_alarm_none
import garsarel.composeapp.generated.resources.alarm_type_output_label
import garsarel.composeapp.generated.resources.camera_alarm_type_input
import garsarel.composeapp.generated.resources.camera_alarm_type_output

import data.models.camera.AlarmOutputType
import data.models.camera.AreaPositionEnum
import data.models.camera.Areas
import data.models.camera.Camera

import org.jetbrains.compose.resources.stringResource

import ui.connect.camera.components.InputConfiguration
import ui.connect.camera.components.OutputConfiguration
import ui.connect.camera.components.YellowTitle

/**
 * The input or output configuration on its own screen, read-only. Per area, each output is named
 * with what it reports.
 */
@Composable
fun ZoomAlarmInputOutputActions(camera: Camera, areas: Areas?, selectedMode: SelectedMode) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp)) {
        // Every mode other than INPUT falls through to the output branch.
        if (selectedMode == SelectedMode.INPUT) {
            YellowTitle(stringResource(Res.string.camera_alarm_type_input))
            InputConfiguration(camera.alarmInputType)
        } else {
            YellowTitle(stringResource(Res.string.camera_alarm_type_output))
            OutputConfiguration(camera, camera.alarmOutputType)
            // One line is drawn per entry of alarmOutputAreas, and an output missing from the map
            // gets no line.
            if (camera.alarmOutputType == AlarmOutputType.AREAS) camera.alarmOutputAreas.forEach { (output, position) ->
                val label = when (position) {
                    // Three positions have fixed labels. Any other position is matched by enum
                    // name against each area's position, so an area named Dock sitting there gives
                    // "Dock". The raw position name is shown instead when areas is null or no area
                    // matches.
                    AreaPositionEnum.none -> stringResource(Res.string.alarm_type_output_alarm_none)
                    AreaPositionEnum.any -> stringResource(Res.string.alarm_type_output_alarm_all_area)
                    AreaPositionEnum.autodiag_any -> stringResource(Res.string.alarm_type_output_alarm_autodiag)
                    else -> areas?.all()?.firstOrNull { it.position?.name == position.name }?.name ?: position.name
                }
                // The label resource is formatted with the map's output key, the same resource
                // OutputConfiguration uses for its column headers.
                Text(stringResource(Res.string.alarm_type_output_label, output) + ": " + label, Modifier.padding(vertical = 4.dp))
            }
        }
    }
}
