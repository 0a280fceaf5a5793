/*
 * Shows a markdown document in one scrolling list with a back button as its first item; the route
 * composable only forwards its arguments to the screen.
 */
package ui.login.registration

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mikepenz.markdown.m3.Markdown

// Route accepts the markdown content directly
@Composable
fun LegalPageRoute(
    text: String,           // Pass the markdown string here
    onBack: () -> Unit
) {
    LegalPageScreen(text, onBack)
}

// Screen uses Material 3 Markdown renderer
@Composable
fun LegalPageScreen(
    text: String,
    onBack: () -> Unit
) {
    // The back button is a list item, so it scrolls away with long text instead of staying pinned.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            IconButton(onClick = onBack, modifier = Modifier.padding(8.dp)) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Облсо")
            }
        }
        // The whole markdown text is one lazy item, so it is composed at once rather than piece by
        // piece.
        item {
            // Markdown rendering using Material 3
            Markdown(
                content = text,
                modifier = Modifier
                    .padding(8.dp)
            )
        }
    }
}
