/*
 * Draws a full-width rounded button holding a label and a switch, and both report the new boolean
 * through onToggle. The item keeps no state of its own, so the caller must pass the updated state
 * back in before the switch moves.
 */
package ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import unnamed.background500
import unnamed.green900
import unnamed.white

@Composable
fun ToggleListItem(
    modifier: Modifier = Modifier,
    label: String,
    state: Boolean,
    onToggle: (newState: Boolean) -> Unit,
) {
    // A tap anywhere on the button sends the negation of the current state, so with state false it
    // calls onToggle(true).
    Button(
        onClick = { onToggle(!state) },
        modifier = modifier
            .fillMaxWidth()
            .testTag("clickable_toggle_list_item"),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = background500,
            contentColor = white
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The button's own content padding is zero, so this Row's 8 dp padding and the two 8 dp
        // spacers set all the inner spacing.
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(8.dp))

            // Weight 1 gives the label all the width the switch leaves, which pushes the switch to
            // the right end.
            Text(
                label,
                Modifier
                        .weight(1f)
                        .testTag("toggle_list_item_title")
            )

            // The switch forwards the value it reports as is, and its unchecked track is
            // transparent so the button background shows through.
            Switch(
                checked = state,
                onCheckedChange = { onToggle(it) },
                modifier = Modifier.testTag("toggle_list_item_switch"),
                colors = SwitchDefaults.colors(
                    // On
                    checkedThumbColor = white,
                    checkedTrackColor = green900,
                    checkedBorderColor = green900,
                    // Off
                    uncheckedThumbColor = white,
                    uncheckedTrackColor = Color.Transparent,
                )
            )

            Spacer(Modifier.width(8.dp))
        }
    }
}
