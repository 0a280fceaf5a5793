package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The list takes the height it needs, at most what is left above the action, so the action stays
 * in view however long the list grows.
 */
@Composable
fun ListWithFixedAction(action: @Composable () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // fill = false lets the list be shorter than the leftover space; the weight caps it at
        // what remains after the spacer and action.
        Box(Modifier.weight(1f, fill = false)) { content() }
        // Padding on an empty Spacer gives 8dp on each side, a 16dp gap.
        Spacer(Modifier.padding(8.dp))
        action()
    }
}
