/*
 * Describes a serializable detection area with its geometry, sensitivity and output trigger,
 * alongside area-count limits and a fixed height padding constant.
 */
package data.models.camera

import kotlinx.serialization.Serializable
import utils.generateUUIDV4

const val MAX_AREAS = 2
const val MIN_AREAS = 1

const val OFFSET = 8
const val MULTIPLIER = 70.0

@Serializable
data class Area(
    var id: String = generateUUIDV4(),
    var name: String = "Area",
    var type: List<AreaType> = listOf(AreaType.pedestrians),
    var sensitivity: AreaSensitivity = AreaSensitivity.medium,
    var lateralOffset: Double = 0.0,
    var verticalOffset: Double = 0.0,
    var height: Double = 0.0,
    var width: Double = 0.0,
    var outputTrigger: Boolean = false,
    var outputTriggerType: OutputTriggerType = OutputTriggerType.output1,
    var position: AreaPosition? = null
) {
    // The vertical offset is mirrored for the front camera.
    fun offsetY(cameraPosition: CameraPositionEnum? = null): Double =
        if (cameraPosition == CameraPositionEnum.FRONT) -verticalOffset else verticalOffset

    /**
     * Uses the raw verticalOffset rather than offsetY, so it ignores camera position; e.g. height
     * 10 and verticalOffset 2 give 20.
     */
    fun totalHeight(): Double = height + verticalOffset + OFFSET
}
