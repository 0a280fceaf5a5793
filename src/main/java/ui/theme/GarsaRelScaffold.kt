/*
 * Wraps each screen in the app theme and a Material3 Scaffold whose top bar, insets and background
 * follow the current navigation destination. GarsaRelScaffold keeps a set of remembered
 * MutableState flags, and on each composition it reads the current destination, looks up the
 * matching Route entry and rewrites those flags. It then passes the state objects themselves, not
 * their values, to garsaRelTopBar and garsaRelBody, which read them when they compose. The
 * SignupSignin route has no top bar and instead shows a tinted illustration behind its content.
 */
package ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.bg_init
import garsarel.composeapp.generated.resources.path_firmware_download
import garsarel.composeapp.generated.resources.path_login
import garsarel.composeapp.generated.resources.path_manual
import garsarel.composeapp.generated.resources.path_profile
import garsarel.composeapp.generated.resources.path_registration
import garsarel.composeapp.generated.resources.path_scan
import garsarel.composeapp.generated.resources.menu_templates
import garsarel.composeapp.generated.resources.reset_password

import io.github.aakira.napier.Napier

import navigation.Route

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import unnamed.primary900

import utils.currentDestinationFlow

@Composable
fun GarsaRelScaffold(
    navigator: NavHostController = rememberNavController(),
    content: @Composable () -> Unit
) {
    // Toolbar and layout state
    val title = remember { mutableStateOf("") }
    val isProfile = remember { mutableStateOf(false) }
    val isTemplate = remember { mutableStateOf(false) }
    val isBrowserUpdate = remember { mutableStateOf(false) }
    // Stays null until the first destination arrives; after that it is always set to true or
    // false.
    val isRoot = remember { mutableStateOf<Boolean?>(null) }
    val showBack = remember { mutableStateOf(false) }
    val showToolbarActions = remember { mutableStateOf(false) }
    val isUnauthenticated = remember { mutableStateOf(false) }
    val isSignupSignin = remember { mutableStateOf(false) }
    val showMenu = remember { mutableStateOf(false) }
    // When true, the content gets zero window insets instead of the Scaffold defaults.
    val noContentInset = remember { mutableStateOf(false) }

    // Update the toolbar state from the current destination
    navigator.currentDestinationFlow.collectAsStateWithLifecycle(initialValue = null).value?.let { destination ->
        isProfile.value = destination.route == Route.Profile.path
        isTemplate.value = destination.route == Route.Templates.path
        isBrowserUpdate.value = destination.route == Route.BrowserUpdate.path
        // Each flag comes from the Route entry whose path equals the destination's route; if no
        // entry matches, the lookup yields null and the comparison with true makes the flag false.
        showBack.value = Route.entries.firstOrNull { it.path == destination.route }?.showBack == true
        showToolbarActions.value = Route.entries.firstOrNull { it.path == destination.route }?.showToolbarActions == true
        isRoot.value = Route.entries.firstOrNull { it.path == destination.route }?.isRoot == true
        isUnauthenticated.value = Route.entries.firstOrNull { it.path == destination.route }?.isUnauthenticated == true
        isSignupSignin.value = destination.route == Route.SignupSignin.path
        // Routes not listed here, SignupSignin among them, get an empty title.
        title.value = when (destination.route) {
            Route.Scan.path -> stringResource(Res.string.path_scan)
            Route.Manual.path -> stringResource(Res.string.path_manual)
            Route.Login.path -> stringResource(Res.string.path_login)
            Route.ResetPassword.path -> stringResource(Res.string.reset_password)
            // ChangePassword reuses the reset_password title, so both routes show the same text.
            Route.ChangePassword.path -> stringResource(Res.string.reset_password)
            Route.Profile.path -> stringResource(Res.string.path_profile)
            Route.Registration.path -> stringResource(Res.string.path_registration)
            Route.BrowserUpdate.path -> stringResource(Res.string.path_firmware_download)
            Route.Templates.path -> stringResource(Res.string.menu_templates)
            else -> ""
        }
        // Unlike the boolean flags above, an unmatched route falls back to true, so a route string
        // missing from Route.entries is laid out edge to edge.
        noContentInset.value = Route.entries.firstOrNull { it.path == destination.route }?.noContentInset ?: true
    } ?: Napier.d("No route found")

    GarsaRelTheme {
        // Only left is given, but the other sides also default to zero, so these insets remove all
        // system-bar padding from the content.
        val insets = if (noContentInset.value) WindowInsets(left = 0.dp)
        else ScaffoldDefaults.contentWindowInsets

        // Handing over the MutableState objects means the bar and body read .value inside their
        // own scopes, so a change in one flag recomposes only what reads it.
        Scaffold(
            topBar = {
                garsaRelTopBar(
                    isSignupSignin,
                    showToolbarActions,
                    showBack,
                    title,
                    isRoot,
                    navigator,
                    isUnauthenticated,
                    showMenu,
                    isTemplate,
                    isBrowserUpdate,
                    isProfile
                )
            },
            contentWindowInsets = insets,
            content = { innerPadding ->
                garsaRelBody(innerPadding, content, isSignupSignin)
            }
        )
    }
}

/**
 * SignupSignin gets no bar: its screen shows the logo over the background illustration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun garsaRelTopBar(
    isSignupSignin: MutableState<Boolean>,
    showToolbarActions: MutableState<Boolean>,
    showBack: MutableState<Boolean>,
    title: MutableState<String>,
    isRoot: MutableState<Boolean?>,
    navigator: NavHostController,
    isUnauthenticated: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
    isTemplate: MutableState<Boolean>,
    isBrowserUpdate: MutableState<Boolean>,
    isProfile: MutableState<Boolean>
) {
    if (isSignupSignin.value) return
    // TitleAnimatedContent and BackNavigationButton are called with state and the results are
    // invoked at once as composable content.
    TopAppBar(
        title = { TitleAnimatedContent(title)() },
        navigationIcon = { BackNavigationButton(showBack, isRoot, navigator, isUnauthenticated)() },
        actions = {
            if (showToolbarActions.value) {
                // The overflow menu is shown only while showMenu is true; this button sets it and
                // the dismiss handler below clears it.
                IconButton(onClick = { showMenu.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "Menu")
                }
                DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                    // The menu items receive the same showMenu state plus the route flags, and
                    // they are built from the navigator so they can navigate.
                    with(DropdownMenuContent(navigator, isTemplate, showMenu, isBrowserUpdate, isProfile)) { invoke() }
                }
            }
        }
    )
}

@Composable
private fun garsaRelBody(
    innerPadding: PaddingValues,
    content: @Composable () -> Unit,
    isSignupSignin: MutableState<Boolean>
) {
    // The outer Box fills the whole area, so the background is not shrunk by the Scaffold padding.
    Box(Modifier.fillMaxSize()) {
        // Drawn first, so the screen sits on top of the illustration.
        if (isSignupSignin.value) BackgroundElement()
        // innerPadding is applied to the screen content only, keeping it clear of the top bar and
        // any insets the Scaffold reports.
        Box(Modifier.padding(innerPadding)) { content() }
    }
}

/**
 * Shows an icon with its label beside it, and the label also serves as the icon's content
 * description.
 */
@Composable
private fun IconAndLabel(icon: ImageVector, label: String) {
    Row(verticalAlignment = Alignment.Top) {
        Icon(imageVector = icon, contentDescription = label)
        // Padding on a Spacer with no size makes it 4.dp on each side, for a gap of 8.dp between
        // icon and text.
        Spacer(Modifier.padding(4.dp))
        Text(text = label)
    }
}

/**
 * Draws the full-size cropped illustration with a dark overlay on top of it, as used behind the
 * SignupSignin screen.
 */
@Composable
fun BackgroundElement(
    ) {
    Box(contentAlignment = Alignment.TopStart) {
        // Crop scales the image to cover the whole Box and trims whatever overflows, so it does
        // not letterbox on any aspect ratio.
        Image(
            painter = painterResource(Res.drawable.bg_init),
            contentDescription = "Illustration image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Drawn after the image so it sits above it; at 0.8 alpha only 20% of the illustration
        // shows through the primary900 tint.
        Box(
            modifier = Modifier
                .matchParentSize() // ensure this overlay matches image size and position
                .background(
                    primary900.copy(alpha = 0.8f),
                )
        )
    }
}
