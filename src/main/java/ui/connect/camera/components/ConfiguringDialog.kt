package ui.connect.camera.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.configuration

import org.jetbrains.compose.resources.stringResource

import unnamed.dialogBackground

@Composable
fun ConfiguringDialog() {
    // Both dismiss and confirm are empty, so the user cannot close this dialog; the caller must
    // stop showing it when the work finishes.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = { Text(stringResource(Res.string.configuration)) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator()
            }
        },
        containerColor = dialogBackground,
    )
}
