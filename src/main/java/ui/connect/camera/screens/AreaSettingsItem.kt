/*
 * Builds the settings form for one camera detection area: detection types, sensitivity, position
 * offsets and size. Every control reads the current Area from the shared MutableState when it
 * runs, and writes back a modified copy. Because the whole Area value is replaced each time, any
 * reader of that state recomposes and sees one new object. Offsets pass through roundTo(2) before
 * they are stored, while height and width are stored as received.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.areaHeight
import garsarel.composeapp.generated.resources.area_position
import garsarel.composeapp.generated.resources.area_size
import garsarel.composeapp.generated.resources.areaHorizontalOffset
import garsarel.composeapp.generated.resources.areaVerticalOffset
import garsarel.composeapp.generated.resources.areaWidth
import garsarel.composeapp.generated.resources.detection_type
import garsarel.composeapp.generated.resources.sensitivity

import data.models.camera.Area
import data.models.camera.AreaSensitivity
import data.models.camera.AreaType
import data.models.camera.Camera
import data.models.camera.CameraPositionEnum
import data.models.camera.CameraSettingsApp

import org.jetbrains.compose.resources.stringResource

import ui.connect.camera.components.TitleAndDropdown
import ui.connect.camera.components.TitleAndStepper
import ui.connect.camera.components.YellowTitle

import utils.roundTo

/**
 * The state is read again at every call, so change callbacks act on the latest Area instead of a
 * value captured when the form was composed.
 */
private fun currentArea(areaDelegate: MutableState<Area>): Area = areaDelegate.value

/**
 * Assigning a new Area replaces the state's value, which triggers recomposition for every
 * composable that reads it.
 */
private fun updateArea(areaDelegate: MutableState<Area>, area: Area) {
    areaDelegate.value = area
}

@Composable
fun AreaSettingsItem(
    camera: Camera,
    cameraSettingsApp: CameraSettingsApp,
    areaDelegate: MutableState<Area>
) {
        // This is a multi-select list. Each item pairs an enum name, lowercased then capitalized,
        // with whether the area's type list contains that type. The callback index follows
        // AreaType.entries order.
        TitleAndDropdown(
            stringResource(Res.string.detection_type),
            multiple = true,
            testTag = "detection_type",
            items = AreaType.entries.map { areaType ->
                areaType.name.lowercase().capitalize(Locale.current) to
                        currentArea(areaDelegate).type.contains(areaType)
            }
        ) { index ->
            val areaType = AreaType.entries[index]
            val area = currentArea(areaDelegate)
            // The toggle works on a mutable copy of the list. Tapping a type that is present
            // removes it, and tapping a missing one appends it to the end.
            val list = currentArea(areaDelegate).type.toMutableList()
            if (currentArea(areaDelegate).type.contains(areaType)) {
                list.remove(areaType)
            } else {
                list.add(areaType)
            }
            updateArea(areaDelegate, area.copy(type = list))

            // Keep at least one detection type selected
            if (currentArea(areaDelegate).type.isEmpty()) {
                // If the last type was just removed, the list falls back to pedestrians alone,
                // whichever type the user deselected.
                updateArea(
                    areaDelegate,
                    currentArea(areaDelegate).copy(type = listOf(AreaType.pedestrians))
                )
            }
        }

        // This is a single-select list, so only the entry equal to the area's current sensitivity
        // is marked.
        TitleAndDropdown(
            stringResource(Res.string.sensitivity),
            items = AreaSensitivity.entries.map { sensitivity ->
                sensitivity.name.lowercase()
                    .capitalize(Locale.current) to
                        (currentArea(areaDelegate).sensitivity == sensitivity)
            }
        ) { index ->
            updateArea(
                areaDelegate,
                currentArea(areaDelegate).copy(sensitivity = AreaSensitivity.entries[index])
            )
        }

        YellowTitle(stringResource(Res.string.area_position))

        // The arrows are swapped for a FRONT camera. The minimum of -100 lets the lateral offset
        // go to either side of zero.
        TitleAndStepper(
            stringResource(Res.string.areaHorizontalOffset),
            currentArea(areaDelegate).lateralOffset,
            isArrow = true,
            swapArrows = camera.position == CameraPositionEnum.FRONT,
            min = -100.0,
            step = 0.1,
            unit = cameraSettingsApp.unit.value
        ) {
            // Repeated 0.1 steps build up floating-point error (0.1 + 0.2 gives
            // 0.30000000000000004), so the value passes through roundTo(2) before it is stored.
            updateArea(
                areaDelegate,
                currentArea(areaDelegate).copy(lateralOffset = it.roundTo(2))
            )
        }
        // The vertical offset uses vertical arrows and has a minimum of 0, so it cannot go
        // negative.
        TitleAndStepper(
            stringResource(Res.string.areaVerticalOffset),
            currentArea(areaDelegate).verticalOffset,
            isArrow = true,
            swapArrows = camera.position == CameraPositionEnum.FRONT,
            isVertical = true,
            min = 0.0,
            step = 0.1,
            unit = cameraSettingsApp.unit.value
        ) {
            updateArea(
                areaDelegate,
                currentArea(areaDelegate).copy(verticalOffset = it.roundTo(2))
            )
        }

        YellowTitle(stringResource(Res.string.area_size))

        // No step is passed here, so the stepper's own default step applies. The value is stored
        // without rounding and with a minimum of 1.0.
        TitleAndStepper(
            stringResource(Res.string.areaHeight),
            currentArea(areaDelegate).height,
            isArrow = false,
            min = 1.0,
            unit = cameraSettingsApp.unit.value
        ) {
            updateArea(
                areaDelegate,
                currentArea(areaDelegate).copy(height = it)
            )
        }

        TitleAndStepper(
            stringResource(Res.string.areaWidth),
            currentArea(areaDelegate).width,
            isArrow = false,
            min = 1.0,
            unit = cameraSettingsApp.unit.value
        ) {
            updateArea(
                areaDelegate,
                currentArea(areaDelegate).copy(width = it)
            )
        }

        Spacer(modifier = Modifier.padding(16.dp))
}
