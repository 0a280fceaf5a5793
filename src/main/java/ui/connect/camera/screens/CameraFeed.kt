/*
 * Shows a full-screen camera feed whose source URL follows a view model's state, under a top bar
 * with a close button. The route gets the view model from Koin, starts its updates on entering
 * composition and stops them on leaving. It can also call rotateScreen once on entry and once more
 * on disposal. The stateless CameraFeed renders only what it is given.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravinor.bxt5.config.client.BuildKonfig
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.close
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import ui.connect.camera.FeedState
import ui.connect.camera.FeedViewModel
import unnamed.background900
import unnamed.white
import utils.CameraFeedSimulation
import utils.rotateScreen

@Composable
fun CameraFeedRoute(
    shouldRotate: Boolean,
    onClose: () -> Unit,
) {
    // The check runs on every recomposition, so if shouldRotate turns false while shown, both
    // effects leave composition and the disposal call still runs.
    if (shouldRotate) {
        // A constant key means this runs once per entry into composition, not on recomposition.
        LaunchedEffect("setOrientation") {
            rotateScreen()
        }
        DisposableEffect(key1 = "resetOrientation") {
            onDispose {
                rotateScreen()
            }
        }
    }

    val viewModel: FeedViewModel = koinViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The constant key starts updates once per entry; state changes do not restart them.
    LaunchedEffect(key1 = "startUpdate") {
        viewModel.startUpdate()
    }
    // Pairs with startUpdate so updates stop when the route leaves composition.
    DisposableEffect(key1 = "stopUpdate") {
        onDispose { viewModel.stopUpdate() }
    }

    CameraFeed(
        state = state,
        onClose = onClose
    )
}

@Composable
fun CameraFeed(state: FeedState, onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background900),
        contentAlignment = Alignment.TopStart,
    ) {
        // Appending state.current as a query gives a different URL string for each new value, e.g.
        // current 3 gives CAMERA_FEED + "?3".
        CameraFeedSimulation(BuildKonfig.CAMERA_FEED + "?${state.current}")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("topBar"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onClose
            ) {
                Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.close), tint = white)
            }
            Text(
                text = "Camera",
                modifier = Modifier.testTag("title")
            )
        }
    }
}
