/*
 * Shows a dialog titled with the settings string. Its body is a localized request message followed
 * by an indeterminate progress indicator, all on the shared dialog background color.
 */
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

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.alarm_settings_setting_request
import garsarel.composeapp.generated.resources.settings

import org.jetbrains.compose.resources.stringResource

import unnamed.dialogBackground

@Composable
fun ConfiguringDialog() {
    // Empty onDismissRequest and confirmButton lambdas make outside taps and back presses do
    // nothing. The dialog stays until the caller stops composing it.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = { Text(stringResource(Res.string.settings)) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(Res.string.alarm_settings_setting_request))
                // This 5 dp gap separates the message from the indicator.
                Spacer(modifier = Modifier.width(5.dp))
                // With no progress argument the indicator is indeterminate and spins continuously.
                CircularProgressIndicator()
            }
        },
        containerColor = dialogBackground,
    )
}
