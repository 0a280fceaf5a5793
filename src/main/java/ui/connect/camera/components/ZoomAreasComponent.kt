package ui.connect.camera.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraPositionEnum
import data.models.camera.CameraSettingsApp

import ui.connect.camera.screens.PositionComparator
import ui.theme.bodySmall
import utils.meterIn

import unnamed.background500
import unnamed.textFieldBackground
import unnamed.white
import unnamed.yellow900

/**
 * Bird's-eye drawing of the areas: the camera on one edge, each area at its lateral and vertical
 * offset, all at the scale of the biggest area. A front camera looks up the drawing, any other
 * down it; the view opens on the camera's edge. With onAreaChange, tapping an area picks it.
 */
@Composable
fun ZoomAreasComponent(
    modifier: Modifier = Modifier,
    camera: Camera,
    areas: Areas,
    cameraSettingsApp: CameraSettingsApp,
    selectedAreaId: String? = null,
    onAreaChange: ((Area) -> Unit)? = null,
) {
    val front = camera.position == CameraPositionEnum.FRONT
    // Empty space in dp above and below the areas. The camera icon sits in it.
    val margin = 32.0
    val scrollState = rememberScrollState()
    BoxWithConstraints(modifier.fillMaxWidth().height(200.dp).background(textFieldBackground, RoundedCornerShape(8.dp))) {
        // A drawing smaller than the view is enlarged to fill its height.
        val scale = areas.scaleFor1Unit() * maxOf(1.0, (maxHeight.value - 2 * margin) / areas.totalHeightAtScale())
        // Example: scaleFor1Unit 10, totalHeightAtScale 100, maxHeight 200. The factor is (200 -
        // 64) / 100 = 1.36, so scale is 13.6 and the height is 100 / 10 * 13.6 + 64 = 200, which
        // fills the view. With totalHeightAtScale 300 the factor stays 1 and the height is 364, so
        // the view scrolls.
        val drawingHeight = areas.totalHeightAtScale() / areas.scaleFor1Unit() * scale + 2 * margin
        val center = maxWidth.value / 2
        // origin is the camera's point: the bottom margin line for a front camera, the top one
        // otherwise.
        val origin = if (front) drawingHeight - margin else margin
        // Keyed on front and drawingHeight, so the view jumps back to the camera's edge whenever
        // the position changes or the drawing resizes.
        LaunchedEffect(front, drawingHeight) {
            if (front) zoomAreasScrollToEnd(scrollState) else zoomAreasScrollToStart(scrollState)
        }
        // verticalScroll comes before height, so the full drawing height is the scrolled content
        // inside the 200 dp box.
        Box(Modifier.fillMaxWidth().verticalScroll(scrollState).height(drawingHeight.dp)) {
            // Areas are drawn in PositionComparator order, and later ones paint over earlier ones
            // where they overlap.
            areas.all().sortedWith(PositionComparator()).forEach { area ->
                // offsetY is negative for a front camera, so its areas rise above the camera.
                val top = if (front) area.offsetY(camera.position) - area.height else area.offsetY(camera.position)
                // x centers the area on its lateral offset. With center 150, lateral offset 0,
                // width 4 and scale 10, it spans 130 to 170 dp.
                Box(
                    Modifier
                        .offset((center + (area.lateralOffset - area.width / 2) * scale).dp, (origin + top * scale).dp)
                        .size((area.width * scale).dp, (area.height * scale).dp)
                        .background(if (area.id == selectedAreaId) yellow900.copy(alpha = 0.4f) else background500)
                        .border(1.dp, if (area.id == selectedAreaId) yellow900 else white)
                        .then(if (onAreaChange != null) Modifier.clickable { onAreaChange(area) } else Modifier)
                ) {
                    Text("${area.name} ${meterIn(cameraSettingsApp.unit.value, area.width)} x ${meterIn(cameraSettingsApp.unit.value, area.height)} ${cameraSettingsApp.unit.value}", style = bodySmall)
                }
            }
            // The 12 dp shifts center the icon's default 24 dp box on the camera point.
            Icon(Icons.Default.Videocam, contentDescription = "Camera", Modifier.offset((center - 12).dp, (origin - 12).dp), tint = white)
        }
    }
}
