/*
 * Renders a landscape editor for the four overscan margins of a camera picture and hands the
 * chosen values to the caller. The screen turns the window when it enters, turns it back when it
 * leaves, shows a progress dialog while sending, and hosts the content. The content owns all
 * editing state: four margins, the expand or contract direction, the preset index and the step.
 * The preview's arrow cross and the side panel's preset and step pickers write these same state
 * objects, and the action button reads them in the order top, bottom, left, right.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.cta
import garsarel.composeapp.generated.resources.overscan_bg
import garsarel.composeapp.generated.resources.overscan_direction
import garsarel.composeapp.generated.resources.overscan_presets
import garsarel.composeapp.generated.resources.overscan_send
import garsarel.composeapp.generated.resources.overscan_step
import garsarel.composeapp.generated.resources.overscan_step_by
import garsarel.composeapp.generated.resources.save_template
import data.models.camera.OverscanValues
import data.models.camera.Preset
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ui.components.Button
import ui.components.SegmentedControl
import ui.connect.camera.WorkingMode
import ui.connect.camera.components.ConfiguringDialog
import ui.connect.camera.components.TitleAndDropdown
import unnamed.background700
import unnamed.typography900
import utils.rotateScreen

@Composable
fun OverscanCameraScreen(
    workingMode: WorkingMode?,
    overscanValues: OverscanValues,
    sendingOverscan: Boolean = false,
    goBack: () -> Unit = {},
    sendOverscan: (Int, Int, Int, Int) -> Unit = { _, _, _, _ -> }
) {

    // The key is a constant, so this runs once each time the screen enters composition, not on
    // recomposition; the DisposableEffect below makes the matching call on exit.
    LaunchedEffect("setOrientation") {
        rotateScreen()
    }
    // Leaving the screen turns the window back.
    DisposableEffect("resetOrientation") {
        onDispose { rotateScreen() }
    }

    // The dialog is drawn on top of the content, which stays composed, so the edited margins
    // survive while a send is in progress.
    if (sendingOverscan) {
        ConfiguringDialog()
    }



    // sendingOverscan is not passed on; the content itself never knows a send is running.
    OverscanContent(workingMode, overscanValues, goBack, sendOverscan)


}

@Composable
fun OverscanContent(
    workingMode: WorkingMode? = WorkingMode.CONFIGURATION,
    overscanValues: OverscanValues,
    goBack: () -> Unit = {},
    sendOverscan: (Int, Int, Int, Int) -> Unit = { _, _, _, _ -> }
) {


    // remember has no key, so the incoming overscanValues seed the margins only on first
    // composition; later values passed in do not reset them.
    val left = remember { mutableStateOf(overscanValues.left) }
    val right = remember { mutableStateOf(overscanValues.right) }
    val top = remember { mutableStateOf(overscanValues.top) }
    val bottom = remember { mutableStateOf(overscanValues.bottom) }
    val expand = remember { mutableStateOf(false) }

    val modes = listOf("Expand", "Contract")
    // Index 1 is "Contract", which agrees with expand starting false; choosing index 0 is what
    // sets expand to true.
    val selectedMode = remember { mutableStateOf(1) }

    val presets = listOf(
        Preset("Preset No.1", 0, 0, 0, 0),
        Preset("Preset No.2", 10, 10, 10, 10),
        Preset("Preset No.3", 20, 20, 20, 20),
        Preset("Preset No.4", 30, 30, 30, 30)
    )
    // Starts at preset 0 even when the incoming values differ from its zeros; it is recomputed
    // only after an arrow move or a preset pick.
    val selectedPreset = remember { mutableStateOf(0) }

    val steps = listOf(1, 5, 10)
    // Index 2 of steps is 10, matching the initial step below; step changes only through the step
    // dropdown, so both starting values must agree.
    val selectedStep = remember { mutableStateOf(2) }
    val step = remember { mutableStateOf(10) }


    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Column(
            modifier = Modifier
                .weight(0.7f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 80.dp, vertical = 50.dp)
                    .testTag("overscanContainer")
            ) {

                // The MutableState objects themselves are passed, so arrow clicks in the preview
                // change the same values that the presets dropdown and the action button use.
                overscanPreview(presets, top, bottom, left, right, expand, step, selectedPreset)

            }
        }

        Column(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxSize()
                .fillMaxHeight()
                .background(background700)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.overscan_direction),
                color = typography900
            )
            Spacer(modifier = Modifier.height(8.dp))


            SegmentedControl(
                items = modes,
                selectedIndex = selectedMode.value,
                onItemSelected = { mode ->
                    selectedMode.value = mode
                    expand.value = mode == 0
                }
            )


            // Picking a preset copies all four of its margins, so the picture jumps to that preset
            // at once and the index stays valid until an arrow changes a margin.
            TitleAndDropdown(
                title = stringResource(Res.string.overscan_presets),
                titleColor = typography900,
                items = presets.mapIndexed { index, preset ->
                    preset.name to (selectedPreset.value == index)
                },
                onItemSelected = { selected ->
                    selectedPreset.value = selected
                    val preset = presets[selected]
                    top.value = preset.top
                    bottom.value = preset.bottom
                    left.value = preset.left
                    right.value = preset.right
                }
            )


            // Each label is the formatted step string with its number filled in; the chosen index
            // is stored alongside the step value it maps to.
            TitleAndDropdown(
                title = stringResource(Res.string.overscan_step),
                titleColor = typography900,
                items = steps.mapIndexed { index, option ->
                    stringResource(Res.string.overscan_step_by, option) to
                            (selectedStep.value == index)
                },
                onItemSelected = { index ->
                    selectedStep.value = index
                    step.value = steps[index]
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The values are passed as top, bottom, left, right; callers must read the four Ints
            // in this order.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("action"),
                onClick = {
                    sendOverscan(
                        top.value,
                        bottom.value,
                        left.value,
                        right.value
                    )
                    if (workingMode == WorkingMode.TEMPLATE) {
                        // Only TEMPLATE mode leaves the screen after sending; CONFIGURATION and a
                        // null mode stay on it.
                        goBack()
                    }
                },
                text =
                    if (workingMode == WorkingMode.CONFIGURATION)
                        stringResource(Res.string.overscan_send)
                    else
                        stringResource(Res.string.save_template)
            )


        }
    }
}

/**
 * The picture inset by the overscan margins (pixels of a 1280 x 720 picture, scaled to the
 * preview; a negative margin reaches past the frame), with the arrow cross over it. An arrow moves
 * its edge by the step, outward when expanding; the preset stays picked only while the values
 * still match it.
 */
@Composable
fun BoxWithConstraintsScope.overscanPreview(
    presets: List<Preset>,
    top: MutableState<Int>,
    bottom: MutableState<Int>,
    left: MutableState<Int>,
    right: MutableState<Int>,
    expand: MutableState<Boolean>,
    step: MutableState<Int>,
    selectedPreset: MutableState<Int>,
) {
    // Dividing a Dp by an Int gives the Dp per picture pixel, measured inside the container's
    // padding; with maxWidth 640.dp, scaleX is 0.5.dp, so a left margin of 40 offsets the picture
    // by 20.dp.
    val scaleX = maxWidth / 1280
    val scaleY = maxHeight / 720
    // Contracting adds the step to the margin and expanding subtracts it. With all margins at 10,
    // contract mode and step 10, pressing up makes top 20; no preset then matches, indexOfFirst
    // gives -1, and the presets dropdown marks no entry.
    val move = { edge: MutableState<Int> ->
        edge.value += if (expand.value) -step.value else step.value
        selectedPreset.value = presets.indexOfFirst {
            it.top == top.value && it.bottom == bottom.value && it.left == left.value && it.right == right.value
        }
    }
    // The outline marks the full preview area and is drawn first, so the picture lies over it;
    // negative margins let the picture extend past it.
    Box(Modifier.fillMaxSize().border(1.dp, Color.LightGray))
    // Width and height are clamped at 0.dp. With maxWidth 640.dp and left plus right at 1400, the
    // width works out to 640 − 700 = −60.dp, which becomes an empty image.
    Image(
        painter = painterResource(Res.drawable.overscan_bg),
        contentDescription = null,
        modifier = Modifier
            .offset(scaleX * left.value, scaleY * top.value)
            .size(
                (maxWidth - scaleX * (left.value + right.value)).coerceAtLeast(0.dp),
                (maxHeight - scaleY * (top.value + bottom.value)).coerceAtLeast(0.dp)
            ),
        contentScale = ContentScale.FillBounds
    )
    // The cross is aligned to the centre of the whole preview, so it stays put however the picture
    // is offset or resized.
    NavigationComponent(
        modifier = Modifier.align(Alignment.Center),
        expand = expand.value,
        onUpClick = { move(top) },
        onDownClick = { move(bottom) },
        onLeftClick = { move(left) },
        onRightClick = { move(right) }
    )
}

/**
 * Draws the background image with a plus-shaped set of four round buttons over it, and turns each
 * arrow to show which way its edge will move.
 */
@Composable
fun NavigationComponent(
    modifier: Modifier = Modifier,
    expand: Boolean = false,
    onUpClick: () -> Unit,
    onDownClick: () -> Unit,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Image(
            painter = painterResource(Res.drawable.cta),
            contentDescription = "RealView",
            alignment = Alignment.Center
        )

        // Cross layout
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {  // up
            // In contract mode the top edge moves inward, so the up button shows a down arrow; in
            // expand mode it points up, away from the picture. The other three buttons follow the
            // same rule.
            NavigationButton(
                onClick = onUpClick,
                icon = if (expand) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                modifier = Modifier.padding(top = 3.dp)
            )

            // left, spacer, right
            Row(
                modifier = Modifier.padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                NavigationButton(
                    onClick = onLeftClick,
                    icon = if (expand) Icons.AutoMirrored.Filled.KeyboardArrowLeft else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    modifier = Modifier.padding(start = 3.dp)
                )

                // Forty-eight dp with 10.dp of padding on each side leaves an empty cell the size
                // of a button in the middle of the cross.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .size(48.dp)
                )

                NavigationButton(
                    onClick = onRightClick,
                    icon = if (expand) Icons.AutoMirrored.Filled.KeyboardArrowRight else Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    modifier = Modifier.padding(end = 3.dp)
                )
            }

            // down
            NavigationButton(
                onClick = onDownClick,
                icon = if (expand) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp
            )

        }

    }
}


/**
 * A round white button of buttonSize dp with a grey rim and a centred black icon.
 */
@Composable
fun NavigationButton(
    onClick: () -> Unit,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    buttonSize: Int = 48
) {
    // Clip is applied before the background and clickable, so the fill and the touch ripple are
    // round; the final 8.dp padding leaves 32.dp for the icon inside the default 48.
    Box(
        modifier = modifier
            .size(buttonSize.dp)
            .clip(CircleShape)
            .background(Color.White)
            .border(
                width = 1.dp,
                color = Color.LightGray,
                shape = CircleShape
            )
            .clickable(onClick = onClick)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = Color.Black
        )
    }
}
