/*
 * Builds a header holding a Camera title with a Zoom action and a clickable area drawing, both of
 * which lead to the AREAS step. The area being edited lives in a MutableState and is merged into
 * the saved areas, so the drawing shows unsaved edits. Tapping another area in the drawing reports
 * only its id through onAreaChange.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp

import ui.components.TitleWithTextAction
import ui.connect.camera.NextStep
import ui.connect.camera.components.ZoomAreasComponent

import unnamed.primary900

/**
 * area.value is read during composition, so every change to that state redraws the drawing. The
 * function extends LazyItemScope so it can be called from inside a lazy list item.
 */
@Composable
fun LazyItemScope.AreaSettingsStickyActions(
    onNext: (NextStep) -> Unit,
    camera: Camera,
    areas: Areas,
    cameraSettingsApp: CameraSettingsApp,
    selectedAreaId: String,
    onAreaChange: (String) -> Unit,
    area: MutableState<Area>
) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(primary900)
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.padding(8.dp))
            TitleWithTextAction(
                title = "Camera",
                actionText = "Zoom",
                onClick = { onNext(NextStep.AREAS) }
            )
            Spacer(modifier = Modifier.padding(8.dp))

            // Replace the stored copy of the current area with the live one, then sort
            val previewAreas = areas.all().filter { it.id != area.value.id }
            // Sorting by id puts the live copy back where the saved one was: ids 1, 2, 3 with 2
            // being edited give 1, 3, 2 before the sort and 1, 2, 3 after. The ids are strings, so
            // the order is lexicographic, and "10" sorts before "2". An edited area with no saved
            // copy is simply added.
            val allAreas = (previewAreas + area.value).sortedBy { it.id }
            // The whole drawing is clickable, so a tap that misses every area opens the AREAS
            // step. A tap on an area is handled by that area's own clickable and selects it
            // instead.
            ZoomAreasComponent(
                modifier = Modifier.clickable { onNext(NextStep.AREAS) },
                camera = camera,
                areas = Areas(allAreas),
                cameraSettingsApp = cameraSettingsApp,
                selectedAreaId = selectedAreaId,
                onAreaChange = { onAreaChange(it.id) }
            )
        }
}
