package ui.connect.camera.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.dialogBackground

@Composable
fun ConfiguringDialog() {
    // Both dismiss and confirm are empty, so the user cannot close this dialog; the caller must
    // stop showing it when the work finishes.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = { Text(Strings.settings) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(Strings.alarm_settings_setting_request)
                // Keeps a 5 dp gap between the message and the spinner in the same row.
                Spacer(modifier = Modifier.width(5.dp))
                CircularProgressIndicator()
            }
        },
        containerColor = dialogBackground,
    )
}
