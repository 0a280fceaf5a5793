package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ui.theme.labelNormal
import unnamed.background500
import unnamed.red100
import unnamed.red900
import unnamed.white

/**
 * Screen column with a message bar on top while message is not empty; an empty string means no
 * message. The close icon shows only with onErrorMessageDismiss, which must clear the caller's
 * message. Back presses are swallowed unless canGoBack, leaving the top bar's back as the way out.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ScaffoldWithMessage(
    message: String,
    isError: Boolean = false,
    canGoBack: Boolean = false,
    onErrorMessageDismiss: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The empty handler swallows back presses; when canGoBack it is disabled and back goes to the
    // next handler.
    BackHandler(enabled = !canGoBack) {}
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // The bottom padding comes before the background, so the 16dp gap lies outside the
        // coloured bar; the later padding is inside it. Content below moves down while a message
        // shows.
        if (message.isNotEmpty()) Row(
            Modifier.fillMaxWidth().padding(bottom = 16.dp)
                .background(if (isError) red100 else background500, RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(message, Modifier.weight(1f).testTag("message"), color = if (isError) red900 else white, style = labelNormal)
            // Shown for any non-null callback, whether or not isError is set.
            if (onErrorMessageDismiss != null) Icon(
                Icons.Default.Close,
                contentDescription = "Close",
                modifier = Modifier.testTag("messageDismiss").clickable(onClick = onErrorMessageDismiss)
            )
        }
        content()
    }
}
