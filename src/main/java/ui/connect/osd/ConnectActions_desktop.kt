/*
 * Draws a title and then one bordered, clickable box for each UpdateTypes entry. Clicking a box
 * hands that entry to the caller's callback. The composable emits its children without a layout
 * container of its own, so the caller's scope decides where they are placed.
 */
package ui.connect.osd

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.onClick
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.update_title

import data.models.UpdateTypes

import org.jetbrains.compose.resources.stringResource

import ui.theme.labelMedium

/**
 * The opt-in is needed because Modifier.onClick is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResourcesToUpload(onTypeSelected: (UpdateTypes) -> Unit) {
    Text(stringResource(Res.string.update_title), Modifier.testTag("pick_resource_title"))
    Spacer(Modifier.height(16.dp))
    // Boxes appear in declaration order of the entries, and each test tag is built from the
    // entry's value, so the tags are only unique when those values differ.
    UpdateTypes.entries.forEach {
        // The modifiers apply in order: 8dp of the 70dp height becomes bottom padding, so the
        // border encloses the remaining 62dp and leaves a gap between boxes.
        Box(modifier = Modifier.testTag("pick_resource_${it.value}")
            .fillMaxWidth()
            .height(70.dp)
            .padding(bottom = 8.dp)
            .border(1.dp, Color.White, shape = RoundedCornerShape(8.dp))
            .onClick { onTypeSelected(it) }, contentAlignment = Alignment.TopStart
        ) {
            // align(Center) overrides the box's TopStart content alignment for this label.
            Text(stringResource(it.toStringRes()), Modifier.padding(8.dp).align(Alignment.Center), style = labelMedium)
        }
    }
}
