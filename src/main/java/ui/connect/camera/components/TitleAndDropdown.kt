/*
 * Renders an optional text heading above a full-width outlined dropdown. Items, labels, the
 * multiple flag and the selection callback pass straight to BxOutlinedDropdownMenu.
 */
package ui.connect.camera.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ui.components.BxOutlinedDropdownMenu

/**
 * Each item pairs its text with an enabled flag. By default displayLabels maps each item's text to
 * itself, so the shown label equals the item text.
 */
@Composable
fun TitleAndDropdown(
    title: String,
    titleColor: Color = Color.Unspecified,
    multiple: Boolean = false,
    testTag: String = "entry_dropdown",
    items: List<Pair<String, Boolean/*isEnabled*/>>,
    displayLabels: List<Pair<String, String>> = items.map { it.first to it.first },
    onItemSelected: (index: Int) -> Unit,
) {
    // An empty title skips both the 8 dp spacer and the heading.
    if (title.isNotEmpty()) {
        Spacer(Modifier.padding(8.dp))
        Text(
            title,
            color = titleColor,
        )
    }
    // Instances that keep the default testTag all share the tag entry_dropdown.
    BxOutlinedDropdownMenu(
        modifier = Modifier.fillMaxWidth().testTag(testTag),
        items = items,
        displayLabels = displayLabels,
        multiple = multiple,
        onItemSelected = onItemSelected,
    )
}
