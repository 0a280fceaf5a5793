/*
 * Desktop answers to platform queries, plus a helper that opens a composable in its own centered
 * window sized from WindowOptions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState

fun isCompatibleWithWifiProvisioning() = false
/**
 * Reads the JVM os.name system property.
 */
fun platformName(): String = System.getProperty("os.name")
fun isMultiWindowCapable() = true

@Composable
fun OpenComposableInNewWindow(
    onCloseRequest: () -> Unit,
    options: WindowOptions,
    composable: @Composable () -> Unit
) {
    // Width and height are plain ints converted to dp, so PORTRAIT gives 500 wide by 1000 high.
    val state = rememberWindowState(
        position = WindowPosition(Alignment.Center),
        width = options.width.dp,
        height = options.height.dp,
    )
    Window(
        onCloseRequest = onCloseRequest,
        state = state,
        title = options.title,
        resizable = options.resizable
    ) {
        composable.invoke()
    }
}
