/*
 * Turns nullable click callbacks and an update flag, all fixed at construction, into the icon
 * buttons of a top app bar. A caller builds it with these values and then calls invoke from inside
 * a composable. The buttons are emitted in a fixed order: model chooser, share, then actions.
 */
package ui.connect.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Dataset
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

// Top app bar actions; each button is shown only when its callback is set.
class ConnectScaffoldTopBarActions(
    private val onModelsChooserTriggered: (() -> Unit)?,
    private val onShare: (() -> Unit)?,
    private val onActions: (() -> Unit)?,
    private val hasUpdate: Boolean,
) {
    @Composable
    fun invoke(topAppBar: RowScope) {
        // The callback itself becomes onClick, so a null callback removes the button instead of
        // showing a disabled one.
        onModelsChooserTriggered?.let {
            IconButton(
                modifier = Modifier.testTag("model_chooser"),
                onClick = it,
                content = { Icon(Icons.Outlined.Dataset, contentDescription = "Models") }
            )
        }

        onShare?.let {
            IconButton(
                modifier = Modifier.testTag("share"),
                onClick = it,
                content = {
                    Icon(
                        Icons.Outlined.Share, contentDescription = "Share"
                    )
                }
            )
        }

        onActions?.let {
            IconButton(
                modifier = Modifier.testTag("action"),
                onClick = it
            ) {
                // Only this button receives hasUpdate, so an update indicator can appear only when
                // onActions is non-null.
                ConnectScaffoldActionsContent(hasUpdate)
            }
        }
    }
}
