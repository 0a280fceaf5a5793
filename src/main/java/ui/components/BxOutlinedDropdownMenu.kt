package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import unnamed.textFieldBackground
import unnamed.white

/**
 * @param items the entries, each with whether it is selected; the selected ones show in the field
 * @param displayLabels the text shown for each entry; an entry with no label shows itself
 * @param multiple whether several entries can be selected
 * @param onItemSelected called on a click with the clicked entry's index in items
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BxOutlinedDropdownMenu(
    modifier: Modifier = Modifier,
    items: List<Pair<String, Boolean>>,
    displayLabels: List<Pair<String, String>>? = items.map { it.first to it.first },
    multiple: Boolean = false,
    onItemSelected: (key: Int) -> Unit,
) {
    // Kept across recompositions; starts collapsed whenever the component enters composition.
    val expanded = remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value },
        ) {
            // Only entries flagged true are shown, joined with ", ". Each key takes the label of
            // the first matching pair in displayLabels, or else the key itself. For example, items
            // [("a", true), ("b", false), ("c", true)] with labels [("a", "Apple")] give "Apple,
            // c". A null list shows raw keys.
            val selectedContent = items.filter { it.second }
                .joinToString { chip -> displayLabels?.find { it.first == chip.first }?.second ?: chip.first }
            // Disabled and ignoring edits, so the shown text changes only through items.
            BxOutlinedTextField(
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
                value = selectedContent,
                onValueChange = {},
                enabled = false,
                modifier = Modifier
                    .fillMaxWidth(),
                // The anchor goes on the inner text field so the disabled field still opens the menu
                textFieldModifier = Modifier
                    .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                    .testTag("dropdownMenu"),
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = white,
                    focusedContainerColor = textFieldBackground,
                    unfocusedContainerColor = textFieldBackground,
                    disabledContainerColor = textFieldBackground,
                    disabledBorderColor = textFieldBackground,
                    focusedBorderColor = textFieldBackground,
                    unfocusedBorderColor = textFieldBackground,
                    errorContainerColor = textFieldBackground,
                ),
            )
            // Dismissal always collapses the menu, whereas the anchor click toggles it.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier.background(textFieldBackground),
            ) {
                // The callback gets the position in items, not the key, so duplicate keys stay
                // distinguishable. In multiple mode the menu stays open so several entries can be
                // picked; single mode closes it after one click.
                items.forEachIndexed { index, item ->
                    DropdownMenuItem(
                        text = { Text(displayLabels?.find { it.first == item.first }?.second ?: item.first) },
                        onClick = {
                            onItemSelected(index)
                            if (!multiple) expanded.value = false
                        },
                    )
                }
            }
        }
    }
}
