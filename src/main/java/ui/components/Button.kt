/*
 * Wraps the Material 3 button with app colors, an 8 dp rounded shape and zero content padding. It
 * shows a progress spinner, a text label or content supplied by the caller. While loading, the
 * button is disabled and the spinner replaces the label.
 */
package ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ui.theme.labelMedium
import unnamed.delete
import unnamed.white
import unnamed.yellow100

/**
 * Only the default modifier carries the "button" test tag. A modifier passed by the caller
 * replaces it, so that tag is lost unless the caller adds it.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier.testTag("button"),
    onClick: () -> Unit,
    text: String = "",
    xLargeButton: Boolean = true,
    enabled: Boolean = true,
    loading: Boolean = false,
    danger: Boolean = false,
    secondary: Boolean = false,
    content: @Composable () -> Unit = {}
) {
    // Danger takes precedence over secondary: if both are true, the delete/white colors apply. If
    // neither is true, the Material defaults apply.
    val colors = if (danger) ButtonDefaults.buttonColors(containerColor = delete, contentColor = white) else
        if (secondary) ButtonDefaults.buttonColors(containerColor = yellow100, contentColor = white)
        else ButtonDefaults.buttonColors()

    // Loading forces enabled to false, so enabled=true with loading=true gives a disabled button.
    // Zero content padding leaves the inner 8 or 16 dp padding to set the size.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && loading.not(),
        shape = RoundedCornerShape(8.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp),
    ) {
        // The order is spinner, then non-empty text, then content. Content is ignored whenever
        // text is non-empty. xLargeButton selects 16 dp with labelMedium, otherwise 8 dp with the
        // default style.
        if (loading) CircularProgressIndicator(
            modifier = Modifier.padding(8.dp)
        )
        else
            if (text.isNotEmpty()) Text(
                text = text,
                modifier = Modifier.padding(if (xLargeButton) 16.dp else 8.dp),
                style = if (xLargeButton) labelMedium else TextStyle.Default,
            )
            else content()
    }
}
