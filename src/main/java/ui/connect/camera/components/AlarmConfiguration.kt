package ui.connect.camera.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.alarm_type_output_label

import data.models.camera.AlarmInputType
import data.models.camera.AlarmOutputType
import data.models.camera.AreaPositionEnum
import data.models.camera.Camera

import org.jetbrains.compose.resources.stringResource

import unnamed.green900
import unnamed.red900

/**
 * Whether detection runs with the input up (12V-24V) and down (0V).
 */
@Composable
fun InputConfiguration(alarmInputType: AlarmInputType) {
    // Each pair is a level label and whether detection runs at that level. A check in green means
    // it does, a cross in red means it does not.
    listOf("12V-24V" to alarmInputType.up, "0V" to alarmInputType.down).forEach { (level, detecting) ->
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(level, Modifier.weight(1f))
            Icon(if (detecting) Icons.Default.Check else Icons.Default.Close, contentDescription = null, tint = if (detecting) green900 else red900)
        }
    }
}

/**
 * The level of each output in each state of the type (one row a state, the invert flag applied).
 * Per area, the first row is nobody detected and the second someone detected, which switches the
 * outputs given an area.
 */
@Composable
fun OutputConfiguration(camera: Camera, alarmOutputType: AlarmOutputType) {
    val inverted = camera.invertedAlarmOutputsConfigs
    // Other types give one row per non-null settings entry, from zero to three rows.
    val rows = if (alarmOutputType == AlarmOutputType.AREAS) {
        // Outputs 1 to 3 are looked up by key. A missing key counts as none, so used always holds
        // three flags.
        val used = (1..3).map { (camera.alarmOutputAreas[it] ?: AreaPositionEnum.none) != AreaPositionEnum.none }
        // The first row gets no area flags, which is nobody detected. The second gets which
        // outputs have an area.
        listOf(AlarmOutputType.getSettingsForAreas(inverted), AlarmOutputType.getSettingsForAreas(inverted, used[0], used[1], used[2]))
    } else listOfNotNull(alarmOutputType.settings1, alarmOutputType.settings2, alarmOutputType.settings3).map { it.toLabels(inverted) }
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        (1..3).forEach { Text(stringResource(Res.string.alarm_type_output_label, it), Modifier.weight(1f)) }
    }
    // Each row lists outputs 1 to 3 from left to right, under the header labels above.
    rows.forEach { (out1, out2, out3) ->
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            listOf(out1, out2, out3).forEach { Text(it, Modifier.weight(1f)) }
        }
    }
}

/**
 * Per area, the outputs mean something only once one of them is given an area.
 */
fun Camera.hasOutputRequiredConfigurationValues(): Boolean =
    alarmOutputType != AlarmOutputType.AREAS || alarmOutputAreas.values.any { it != AreaPositionEnum.none }
