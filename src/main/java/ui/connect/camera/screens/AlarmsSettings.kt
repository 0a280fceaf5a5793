/*
 * Renders the camera alarm settings screen. A segmented control switches between input and output
 * mode. For the camera's current alarm type, the screen shows a type picker, an optional note, a
 * configuration section, a wiring image and a documentation link. The screen holds no copy of the
 * camera: each edit builds a new Camera with copy() and passes it to onSave, so the display
 * changes only when the caller recomposes with the updated camera. The only local state is the
 * selected mode. ConfigurationSection, AreasTriggerConfiguration and ClickableLabel are private
 * pieces that only AlarmsSettings calls.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import com.dravinor.bxt5.config.client.BuildKonfig

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.alarm_type_documentation_link
import garsarel.composeapp.generated.resources.alarm_type_input_configuration_instruction
import garsarel.composeapp.generated.resources.alarm_type_input_mr130_default
import garsarel.composeapp.generated.resources.alarm_type_input_mr130_default_description
import garsarel.composeapp.generated.resources.alarm_type_input_mr130_forced
import garsarel.composeapp.generated.resources.alarm_type_input_mr130_forced_description
import garsarel.composeapp.generated.resources.alarm_type_input_mr130_inverted
import garsarel.composeapp.generated.resources.alarm_type_input_mr130_inverted_description
import garsarel.composeapp.generated.resources.alarm_type_output_alarm_all_area
import garsarel.composeapp.generated.resources.alarm_type_output_alarm_autodiag
import garsarel.composeapp.generated.resources.alarm_type_output_alarm_none
import garsarel.composeapp.generated.resources.alarm_type_output_areas
import garsarel.composeapp.generated.resources.alarm_type_output_buzzer
import garsarel.composeapp.generated.resources.alarm_type_output_buzzer_description
import garsarel.composeapp.generated.resources.alarm_type_output_default
import garsarel.composeapp.generated.resources.alarm_type_output_default_description
import garsarel.composeapp.generated.resources.alarm_type_output_invert_output
import garsarel.composeapp.generated.resources.alarm_type_output_label
import garsarel.composeapp.generated.resources.alarm_type_output_warning
import garsarel.composeapp.generated.resources.alarm_type_output_warning_description
import garsarel.composeapp.generated.resources.alarm_type_wiring_chart
import garsarel.composeapp.generated.resources.area_close
import garsarel.composeapp.generated.resources.area_far
import garsarel.composeapp.generated.resources.camera_alarm_mode_input
import garsarel.composeapp.generated.resources.camera_alarm_mode_output
import garsarel.composeapp.generated.resources.camera_alarm_type_input
import garsarel.composeapp.generated.resources.camera_alarm_type_output
import garsarel.composeapp.generated.resources.configuration
import garsarel.composeapp.generated.resources.input_mr130_default
import garsarel.composeapp.generated.resources.input_mr130_forced
import garsarel.composeapp.generated.resources.input_mr130_inverted
import garsarel.composeapp.generated.resources.output_areas
import garsarel.composeapp.generated.resources.output_buzzer
import garsarel.composeapp.generated.resources.output_default
import garsarel.composeapp.generated.resources.output_warning
import garsarel.composeapp.generated.resources.zoom

import data.models.camera.AlarmInputType
import data.models.camera.AlarmOutputType
import data.models.camera.AreaPositionEnum
import data.models.camera.Areas
import data.models.camera.Camera

import ui.components.BxOutlinedDropdownMenu
import ui.components.SegmentedControl
import ui.components.TitleWithTextAction
import ui.connect.camera.components.InputConfiguration
import ui.connect.camera.components.OutputConfiguration
import ui.connect.camera.components.TitleAndDropdown
import ui.connect.camera.components.hasOutputRequiredConfigurationValues

import unnamed.textFieldBackground
import unnamed.typography700

/**
 * Stateless over camera: every branch below reads camera fields directly, and every change goes
 * out through onSave or onZoom, with the current SelectedMode passed to onZoom.
 */
@Composable
fun AlarmsSettings(camera: Camera, areas: Areas? = Areas(), onZoom: (SelectedMode) -> Unit, onSave: (Camera) -> Unit) {
    // The label at position i is the segment that selects SelectedMode.entries[i], so this list
    // must stay in the same order as the SelectedMode entries.
    val modes = listOf(stringResource(Res.string.camera_alarm_type_input), stringResource(Res.string.camera_alarm_type_output))
    // rememberSaveable keeps the chosen mode across configuration changes and process recreation,
    // and starts on INPUT.
    var selectedMode by rememberSaveable { mutableStateOf(SelectedMode.INPUT) }
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tapped segment index is turned back into a mode by position in SelectedMode.entries.
        SegmentedControl(modes, selectedMode.value, { i -> selectedMode = SelectedMode.entries[i] })
        when (selectedMode) {
            // Items list every AlarmInputType in declaration order, and only the camera's current
            // type is flagged true. The displayLabels keys must equal the constant names. The
            // selected index is read as a position in entries, so cfg 1 picks the second constant.
            // remember is keyed on camera so the copy starts from the latest camera rather than
            // one captured in an earlier composition.
            SelectedMode.INPUT -> TitleAndDropdown(
                title = stringResource(Res.string.camera_alarm_mode_input),
                items = AlarmInputType.entries.map { Pair(it.name, it == camera.alarmInputType) },
                displayLabels = listOf(
                    Pair("DEFAULT", stringResource(Res.string.alarm_type_input_mr130_default)),
                    Pair("FORCED", stringResource(Res.string.alarm_type_input_mr130_forced)),
                    Pair("INVERTED", stringResource(Res.string.alarm_type_input_mr130_inverted)),
                ),
                onItemSelected = remember(onSave, camera) { { cfg -> onSave(camera.copy(alarmInputType = AlarmInputType.entries[cfg])) } })
            // Same index-to-entry mapping as the input picker, over AlarmOutputType. Choosing
            // AREAS also reveals the per-output area rows further down.
            SelectedMode.OUTPUT -> TitleAndDropdown(
                title = stringResource(Res.string.camera_alarm_mode_output),
                items = AlarmOutputType.entries.map { Pair(it.name, it == camera.alarmOutputType) },
                displayLabels = listOf(
                    Pair("DEFAULT", stringResource(Res.string.alarm_type_output_default)),
                    Pair("WARNING", stringResource(Res.string.alarm_type_output_warning)),
                    Pair("BUZZER", stringResource(Res.string.alarm_type_output_buzzer)),
                    Pair("AREAS", stringResource(Res.string.alarm_type_output_areas)),
                ),
                onItemSelected = remember(onSave, camera) { { cfg -> onSave(camera.copy(alarmOutputType = AlarmOutputType.entries[cfg])) } })
        }
        // Only input mode has a note. Output mode yields an empty string, and the check below then
        // draws no row at all.
        val infoText = when {
            // Used as an expression, this when must cover every AlarmInputType, so adding a
            // constant fails to compile until it gets a description here.
            selectedMode == SelectedMode.INPUT -> when (camera.alarmInputType) {
                AlarmInputType.DEFAULT -> stringResource(Res.string.alarm_type_input_mr130_default_description)
                AlarmInputType.FORCED -> stringResource(Res.string.alarm_type_input_mr130_forced_description)
                AlarmInputType.INVERTED -> stringResource(Res.string.alarm_type_input_mr130_inverted_description)
            }

            else -> ""
        }
        if (infoText.isNotEmpty()) {
            Row(
                Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 30.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is decorative, so it has no content description and screen readers use
                // the text beside it.
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = typography700
                )
                // With no size of its own, this Spacer is 8dp wide, because 4dp of padding is
                // applied on each side.
                Spacer(Modifier.padding(4.dp))
                Text(text = infoText, color = typography700)
            }
        }
        // Area rows exist only in output mode with the AREAS output type.
        if (selectedMode == SelectedMode.OUTPUT && camera.alarmOutputType == AlarmOutputType.AREAS) {
            Spacer(Modifier.padding(top = 16.dp))
            // One row is drawn per entry of alarmOutputAreas. The key is the output number and the
            // value is the area currently assigned to it.
            camera.alarmOutputAreas.forEach { (outputIndex, area) ->
                AreasTriggerConfiguration(
                    selectedArea = area,
                    outputNumber = outputIndex,
                    onAreaSelected = remember(onSave, camera) {
                        { outputNumber, selectedArea ->
                            onSave(
                                camera.copy(
                                    alarmOutputAreas = camera.alarmOutputAreas.toMutableMap().apply {
                                        // valueOf needs the exact constant name and throws
                                        // IllegalArgumentException otherwise. The key strings come
                                        // from AreasTriggerConfiguration. The map is copied, so
                                        // the current camera stays unchanged and other outputs are
                                        // kept. For example, {1 to close, 2 to none} with "far"
                                        // chosen for output 2 becomes {1 to close, 2 to far}.
                                        put(outputNumber, AreaPositionEnum.valueOf(selectedArea))
                                    })
                            )
                        }
                    }
                )
            }
        }
        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
        // In output mode with AREAS, the description is empty, and ConfigurationSection then skips
        // its text.
        val descriptionText = when {
            selectedMode == SelectedMode.INPUT -> stringResource(Res.string.alarm_type_input_configuration_instruction)
            else -> when (camera.alarmOutputType) {
                AlarmOutputType.DEFAULT -> stringResource(Res.string.alarm_type_output_default_description)
                AlarmOutputType.WARNING -> stringResource(Res.string.alarm_type_output_warning_description)
                AlarmOutputType.BUZZER -> stringResource(Res.string.alarm_type_output_buzzer_description)
                AlarmOutputType.AREAS -> ""
            }
        }
        when {
            // The input configuration section is always shown. Its zoom action reports the current
            // mode to the caller.
            selectedMode == SelectedMode.INPUT -> ConfigurationSection(descriptionText, onZoom = remember(onZoom, selectedMode) { { onZoom(selectedMode) } }) {
                InputConfiguration(alarmInputType = camera.alarmInputType)
            }

            // The output section appears only when hasOutputRequiredConfigurationValues returns
            // true. Otherwise no branch matches, and this statement-form when draws nothing.
            selectedMode == SelectedMode.OUTPUT && camera.hasOutputRequiredConfigurationValues() ->
                ConfigurationSection(descriptionText, onZoom = remember(onZoom, selectedMode) { { onZoom(selectedMode) } }) {
                    OutputConfiguration(camera, camera.alarmOutputType)
                    // The weighted label takes all leftover width, which pushes the switch to the
                    // row's end.
                    Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                        Text(text = stringResource(Res.string.alarm_type_output_invert_output), modifier = Modifier.weight(1f))
                        // The switch shows the camera's stored flag. Toggling it sends a copy with
                        // the new value through onSave, so the switch moves only once the caller
                        // passes that camera back.
                        Switch(
                            checked = camera.invertedAlarmOutputsConfigs,
                            onCheckedChange = remember(onSave, camera) { { isChecked -> onSave(camera.copy(invertedAlarmOutputsConfigs = isChecked)) } },
                            modifier = Modifier.padding(end = 4.dp),
                        )
                    }
                }
        }
        // The wiring chart has its own zoom action, which calls the same onZoom with the current
        // mode as the configuration header does.
        TitleWithTextAction(title = stringResource(Res.string.alarm_type_wiring_chart), actionText = stringResource(Res.string.zoom), onClick = remember(onZoom, selectedMode) { { onZoom(selectedMode) } })
        Spacer(Modifier.padding(top = 16.dp))
        // The image is picked per mode and per alarm type. Both inner whens are exhaustive, so
        // every enum constant needs a drawable here.
        val image = when (selectedMode) {
            SelectedMode.INPUT -> when (camera.alarmInputType) {
                AlarmInputType.DEFAULT -> Res.drawable.input_mr130_default
                AlarmInputType.FORCED -> Res.drawable.input_mr130_forced
                AlarmInputType.INVERTED -> Res.drawable.input_mr130_inverted
            }

            SelectedMode.OUTPUT -> when (camera.alarmOutputType) {
                AlarmOutputType.DEFAULT -> Res.drawable.output_default
                AlarmOutputType.WARNING -> Res.drawable.output_warning
                AlarmOutputType.BUZZER -> Res.drawable.output_buzzer
                AlarmOutputType.AREAS -> Res.drawable.output_areas
            }
        }
        // FillWidth scales the drawable to the column width and keeps its aspect ratio, so the
        // height follows the image.
        Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
        // Tapping the label asks the platform URI handler to open the documentation link from the
        // build configuration. The lambda is rebuilt only if the handler changes.
        ClickableLabel(remember(uriHandler) { { uriHandler.openUri(BuildKonfig.CAMERA_DOCUMENTATION_LINK) } })
    }
}

/**
 * Lays out a configuration block: a header with a zoom action, an optional description, the
 * caller's content, then a closing divider.
 */
@Composable
private fun ConfigurationSection(description: String, onZoom: () -> Unit, content: @Composable () -> Unit) {
    TitleWithTextAction(title = stringResource(Res.string.configuration), actionText = stringResource(Res.string.zoom), onClick = onZoom)
    // An empty description, as given for the AREAS output type, adds no Text at all.
    if (description.isNotEmpty()) {
        Text(text = description, color = typography700)
    }
    content()
    HorizontalDivider(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp))
}

/**
 * Shows one output's area choice as a label plus a dropdown. The choice is reported as the output
 * number and a string key matching an AreaPositionEnum constant name. If selectedArea is null, no
 * entry is flagged as selected.
 */
@Composable
private fun AreasTriggerConfiguration(selectedArea: AreaPositionEnum?, outputNumber: Int, onAreaSelected: (Int, String) -> Unit) {
    // Pairs each key with its display text. The key order must match areaValues, because the
    // dropdown index is looked up in areaValues.
    val areaLabels = listOf(
        "none" to stringResource(Res.string.alarm_type_output_alarm_none),
        "close" to stringResource(Res.string.area_close),
        "far" to stringResource(Res.string.area_far),
        "any" to stringResource(Res.string.alarm_type_output_alarm_all_area),
        "autodiag_any" to stringResource(Res.string.alarm_type_output_alarm_autodiag),
    )
    // Each key is flagged true only when it matches the current area. The dropdown uses these
    // flags to mark the selection.
    val areaValues = listOf(
        "none" to (selectedArea == AreaPositionEnum.none),
        "close" to (selectedArea == AreaPositionEnum.close),
        "far" to (selectedArea == AreaPositionEnum.far),
        "any" to (selectedArea == AreaPositionEnum.any),
        "autodiag_any" to (selectedArea == AreaPositionEnum.autodiag_any),
    )
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // The output number is formatted into the label string resource as its argument.
        Text(text = stringResource(Res.string.alarm_type_output_label, outputNumber), modifier = Modifier.wrapContentSize().padding(end = 16.dp))
        // The selected index maps to a key through areaValues, so index 2 sends "far". The
        // callback is remembered per output number and selection state.
        BxOutlinedDropdownMenu(
            Modifier.weight(1f),
            areaValues,
            areaLabels,
            onItemSelected = remember(onAreaSelected, outputNumber, areaValues) {
                { areaIndex -> onAreaSelected(outputNumber, areaValues[areaIndex].first) }
            },
        )
    }
}

/**
 * Draws a full-width, rounded, tappable row with the documentation text and a link icon. A tap
 * runs action.
 */
@Composable
private fun ClickableLabel(action: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the press ripple are cut to
    // the 8dp rounded corners.
    Row(
        Modifier
            .padding(vertical = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(textFieldBackground)
            .clickable(onClick = remember(action) {
                { action() }
            }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The end padding gives this otherwise empty Spacer a 16dp width, which acts as the
        // leading inset.
        Spacer(Modifier.padding(end = 16.dp))
        Text(stringResource(Res.string.alarm_type_documentation_link), modifier = Modifier.padding(vertical = 16.dp))
        // The weighted Spacer takes the remaining width, which pushes the link icon to the right
        // edge.
        Spacer(Modifier.weight(1f))
        Icon(imageVector = Icons.Outlined.Link, contentDescription = null)
        // The trailing Spacer gives a matching 16dp inset after the icon.
        Spacer(Modifier.padding(end = 16.dp))
    }
}
