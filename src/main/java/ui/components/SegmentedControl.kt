/*
 * Renders items as a full-width, single-choice row of Material3 segmented buttons, marks the one
 * at selectedIndex and reports taps by index. The selection lives with the caller, who must pass
 * the new index back for the highlight to move.
 */
package ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.background500
import unnamed.primary900
import unnamed.white
import unnamed.yellow900

/**
 * One segment per item. Every tap reports its index, the selected one included, so callers filter
 * out a repeat themselves.
 */
@Composable
fun SegmentedControl(
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (index: Int) -> Unit,
) {
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        // itemShape(index, size) rounds only the outer corners of the first and last segments. If
        // selectedIndex is out of range, no segment shows as selected.
        items.forEachIndexed { index, item ->
            SegmentedButton(
                selected = index == selectedIndex,
                onClick = { onItemSelected(index) },
                shape = SegmentedButtonDefaults.itemShape(index, items.size),
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = yellow900,
                    activeContentColor = primary900,
                    inactiveContainerColor = background500,
                    inactiveContentColor = white,
                ),
            ) { Text(item) }
        }
    }
}
