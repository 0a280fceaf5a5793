/*
 * Wraps the screens of a connected device in a Material3 Scaffold with its own top bar, and
 * supplies the settings icon used among the bar's actions. The content is padded by the Scaffold's
 * insets so it starts below the bar. The actions come from ConnectScaffoldTopBarActions, built
 * from the optional callbacks and needUpdate, then invoked in the bar's row scope.
 */
package ui.connect.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.settings_alert
import org.jetbrains.compose.resources.painterResource

/**
 * Frame of the screens of a connected device: back (a close icon with showCloseIcon), the title
 * and the actions of [ConnectScaffoldTopBarActions]; settings is the actions button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectScaffold(
    onBack: () -> Unit,
    title: String,
    needUpdate: Boolean,
    onSettings: (() -> Unit)?,
    onPickModel: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    showCloseIcon: Boolean = false,
    content: @Composable () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack, modifier = Modifier.testTag("back")) {
                        // Only the icon depends on showCloseIcon. Both forms run onBack and share
                        // the "back" tag and description.
                        Icon(if (showCloseIcon) Icons.Default.Close else Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = { ConnectScaffoldTopBarActions(onPickModel, onShare, onSettings, needUpdate).invoke(this) }
            )
        }
    ) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}

/**
 * The settings icon, marked when a firmware update is available.
 */
@Composable
fun ConnectScaffoldActionsContent(hasUpdate: Boolean) {
    // Both branches fill the same slot. The alert version is a drawable Image rather than an Icon,
    // so it is not tinted with the content color.
    if (hasUpdate) {
        Image(painterResource(Res.drawable.settings_alert), contentDescription = "Settings, update available")
    } else {
        Icon(Icons.Outlined.Settings, contentDescription = "Settings")
    }
}
