/*
 * Renders the home screen: two layered background images, a three-line slogan and a connect
 * button. MainRoute gets a MainViewModel from Koin, starts three view-model calls once when it
 * enters composition, then draws MainScreen. MainScreen holds no state and reports navigation only
 * by passing the default route path to the caller's onDone.
 */
package ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.home_bottom
import garsarel.composeapp.generated.resources.home_middle
import garsarel.composeapp.generated.resources.home_slogan1
import garsarel.composeapp.generated.resources.home_slogan2
import garsarel.composeapp.generated.resources.home_slogan3
import garsarel.composeapp.generated.resources.main_connect

import navigation.Route
import ui.components.Button
import ui.theme.homeHeading

@Composable
fun MainRoute(onDone: (route: String) -> Unit) {
    val viewModel = koinViewModel<MainViewModel>()

    // Keyed on the constant true, this block runs once when MainRoute enters composition and does
    // not restart on recomposition; the three calls run one after another in a single coroutine,
    // which is cancelled if MainRoute leaves composition.
    LaunchedEffect(true) {
        viewModel.processAwaitingFeedback()
        viewModel.syncTemplates()
        viewModel.getLastFirmwareVersion()
    }

    MainScreen(onDone = { onDone(it) })
}

@Composable
fun MainScreen(onDone: (route: String) -> Unit) {
    // Box children draw in order, so the bottom image is painted first, the middle image over it,
    // and the column of slogan and button on top.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painterResource(Res.drawable.home_bottom),
            contentDescription = "Background",
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            contentScale = ContentScale.FillWidth,
        )
        // Modifier order matters: offset moves the image 40dp right and 70dp up, and the padding
        // that follows insets it 50dp on every side, so it is 100dp narrower than the screen.
        Image(
            painterResource(Res.drawable.home_middle),
            contentDescription = "Background",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .offset(x = 40.dp, y = (-70).dp)
                    .padding(50.dp),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(28.dp))
            HomeSlogan()
            // The weighted spacer takes all leftover height, so Arrangement.Center has nothing to
            // centre: the slogan stays 28dp from the top and the button sits at the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // The padding comes after fillMaxWidth, so the button is inset 16dp from each side and
            // kept 140dp above the bottom edge.
            Button(
                modifier = Modifier.testTag("connectButton").fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 140.dp),
                onClick = { onDone(Route.Default.path) },
                text = stringResource(Res.string.main_connect),
            )
        }
    }
}

/**
 * Stacks the three slogan strings, left-aligned and 8dp apart, all in the homeHeading style.
 */
@Composable
fun HomeSlogan() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(Res.string.home_slogan1),
            style = homeHeading,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(Res.string.home_slogan2),
            style = homeHeading,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(Res.string.home_slogan3),
            style = homeHeading,
        )
    }
}
