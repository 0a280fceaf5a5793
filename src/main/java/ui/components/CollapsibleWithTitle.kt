/*
 * Draws a full-width title row with an expand or collapse icon, and animates the content beneath
 * it in and out when toggled.
 */
package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.labelMedium
import utils.noRippleClickable

/**
 * Starts collapsed; tapping the title row shows or hides the content below it.
 */
@Composable
fun CollapsibleWithTitle(title: String, content: @Composable () -> Unit) {
    // remember keeps the flag only across recompositions, so it comes back collapsed if this
    // leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        // padding comes after the click modifier, so the padded area is tappable too.
        Row(
            Modifier.fillMaxWidth().noRippleClickable { expanded = !expanded }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title the leftover width, pushing the icon to the end.
            Text(title, Modifier.weight(1f), style = labelMedium)
            Icon(if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore, contentDescription = null)
        }
        // Inside the Column this uses the column-scoped animation, which expands and shrinks
        // vertically; the inner Column stacks multiple content children.
        AnimatedVisibility(expanded) { Column { content() } }
    }
}
