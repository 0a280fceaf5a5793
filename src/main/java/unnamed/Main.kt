/*
 * Desktop entry point: sets up dependency injection and debug-only logging, takes an optional deep
 * link from the first argument, then opens one fixed-size window hosting App whose orientation
 * follows the shared WindowState flag.
 */
package unnamed

import androidx.compose.animation.core.ExperimentalTransitionApi
import androidx.compose.desktop.ui.tooling.preview.Preview
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import androidx.compose.ui.window.Window
import com.dravinor.bxt5.config.client.BuildKonfig
import di.setupKoin
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

@OptIn(ExperimentalTransitionApi::class)
fun main(args: Array<String>) {
    // Called before application starts composing, so the setup is done before App is first shown.
    setupKoin()
    if (BuildKonfig.IS_DEBUG) {
        Napier.base(DebugAntilog())
    }

    System.setProperty("apple.awt.application.name", "BXTApp")

    // Stays empty when no arguments are given; only the first argument is used and any extras are
    // ignored.
    var deepLink = ""

    if (args.isNotEmpty()){
        deepLink = args[0]
    }

    application {
        // Observe the StateFlow for window state updates
        val isLandscape by WindowState.isLandscape.collectAsState()

        // Create window state with the portrait size
        val state = rememberWindowState(
            position = WindowPosition.Aligned(Alignment.Center),
            width = 550.dp,
            height = 1000.dp
        )

        // Update window state based on changes in isLandscape
        if (isLandscape) {
            // Each recomposition after isLandscape changes swaps width and height, for example 550
            // by 1000 becomes 1000 by 550.
            state.size = state.size.copy(width = 1000.dp, height = 550.dp)
        } else {
            state.size = state.size.copy(width = 550.dp, height = 1000.dp)
        }

        // Not resizable, so the size set above is the only one; closing it exits the whole
        // application.
        Window(
            state = state,
            resizable = false,
            onCloseRequest = ::exitApplication,
            title = "BXTApp"
        ) {
            App(deeplink = deepLink)
        }
    }
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
@Preview
fun AppDesktopPreview() {
    App()
}
