package ui.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.path_manual
import org.jetbrains.compose.resources.stringResource
import ui.components.OutlinedButton

/**
 * The scanner fills the screen and hands the scanned text to onScan; the button below opens
 * manual entry (onManual), the only way on where there is no camera.
 */
@Composable
fun ScanRoute(onScan: (String) -> Unit, onManual: () -> Unit) = Column(
    modifier = Modifier.fillMaxSize().padding(24.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The weight gives the scanner all the height the button leaves, so the button stays on screen
    // at any size.
    Column(Modifier.weight(1f)) { CameraView(onScan = onScan) }
    OutlinedButton(
        modifier = Modifier.fillMaxWidth().testTag("manualButton"),
        onClick = onManual,
        text = stringResource(Res.string.path_manual)
    )
}
