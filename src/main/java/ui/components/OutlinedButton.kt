/*
 * Wraps the Material 3 outlined button with a transparent fill, white content, an 8 dp rounded
 * shape and zero content padding. It shows either a text label or content supplied by the caller.
 */
package ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ui.theme.labelMedium
import unnamed.white

/**
 * The "button" test tag is appended to whatever modifier is passed, so the tag is kept even with a
 * custom modifier.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "",
    xLargeButton: Boolean = true,
    content: @Composable () -> Unit = {},
) {
    // The transparent container lets the background show through behind the label.
    val colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = white)

    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        modifier = modifier.testTag("button"),
        shape = RoundedCornerShape(8.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp),
    ) {
        // Non-empty text takes precedence over content and always uses labelMedium; xLargeButton
        // changes only the padding, 16 dp versus 8 dp. When text is empty, content fills the
        // button and must supply its own padding.
        if (text.isNotEmpty()) Text(
            text = text,
            modifier = Modifier.padding(if (xLargeButton) 16.dp else 8.dp),
            style = labelMedium,
        )
        else content()
    }
}
