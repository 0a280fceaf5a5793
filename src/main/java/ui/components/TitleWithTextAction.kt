/*
 * Draws a full-width row whose title takes whatever width is left, with the action text at its
 * end. The action runs onClick without a ripple, and the testTag is placed on the action text
 * only.
 */
package ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ui.theme.labelMedium
import ui.theme.labelYellowUnderLine
import utils.noRippleClickable

/**
 * Title with a text action at the end of the row; a null onClick hides the action.
 */
@Composable
fun TitleWithTextAction(
    title: String,
    actionText: String,
    testTag: String = "",
    onClick: (() -> Unit)? = null,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weight makes the row measure the action text first, so a long title gets the
        // remaining width instead of pushing the action off the row.
        Text(title, Modifier.weight(1f), style = labelMedium)
        if (onClick != null) Text(
            actionText,
            Modifier.testTag(testTag).noRippleClickable(onClick),
            style = labelYellowUnderLine
        )
    }
}
