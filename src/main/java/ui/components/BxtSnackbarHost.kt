/*
 * Renders snackbars posted to the given SnackbarHostState with the peacockCrayola100 container,
 * white content and 8 dp padding. It tags the host "snackbarHost" for UI tests.
 */
package ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import unnamed.peacockCrayola100

@Composable
fun BxtSnackbarHost(
    hostState: SnackbarHostState,
) {
    // The lambda receives the current SnackbarData and passes it straight to Snackbar, so the
    // message and action come from hostState.
    SnackbarHost(
        hostState = hostState,
        modifier = Modifier.testTag("snackbarHost"),
        snackbar = {
            Snackbar(
                modifier = Modifier.padding(8.dp),
                containerColor = peacockCrayola100,
                contentColor = Color.White,
                snackbarData = it
            )
        }
    )
}
