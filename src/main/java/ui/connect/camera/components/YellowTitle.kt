/*
 * Draws a section heading: a gap, the text in the yellow label style, then a divider with 16.dp of
 * space above and below it.
 */
package ui.connect.camera.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ui.theme.labelMediumYellow

@Composable
fun YellowTitle(text: String) {
    // These are emitted without a wrapper, so the caller's layout places them.
    Spacer(Modifier.padding(8.dp))
    Text(
        text = text,
        style = labelMediumYellow // Use specific yellow style
    )
    HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
}
