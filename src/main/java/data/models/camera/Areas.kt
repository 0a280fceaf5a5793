/*
 * Keeps an ordered, mutable list of camera detection areas and converts it to and from the JsonDA
 * remote form. addArea stacks each new area beyond the furthest one and gives it whichever close
 * or far slot is still free. removeArea and updateArea match areas on id. All three replace the
 * list and return the same instance for chaining. Position lookups take the first match, so the
 * height total and the conversions see at most one area per position.
 */
package data.models.camera

import kotlinx.serialization.Serializable
import utils.calculateVisualDimension

@Serializable
data class Areas(private var areas: List<Area> = emptyList()) {

    /**
     * Order matters: equal areas held in a different order compare unequal, and anything that is
     * not Areas gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Areas) return false
        if (areas.size != other.size()) return false
        for (i in 0 until areas.size) {
            if (areas[i] != other.areas[i]) return false
        }
        return true
    }

    fun size(): Int = areas.size

    fun isNotEmpty(): Boolean = areas.isNotEmpty()

    fun isEmpty(): Boolean = areas.isEmpty()

    fun all(): List<Area> = areas


    fun get(index: Int): Area {
        return areas[index]
    }

    fun getAtPosition(position: AreaPosition): Area? {
        return areas.find { it.position == position }
    }

    /**
     * An empty list gives close, only close set gives far, and only far set gives close. Both set,
     * or neither set with only unknown areas present, gives unknown.
     */
    fun bestPosition(): AreaPosition {
        val isCloseSet = getAtPosition(AreaPosition.close) != null
        val isFarSet = getAtPosition(AreaPosition.far) != null
        return if (areas.isEmpty()) AreaPosition.close
        else if (isCloseSet && !isFarSet) AreaPosition.far
        else if (!isCloseSet && isFarSet) AreaPosition.close
        else AreaPosition.unknown
    }

    /**
     * Changes the passed area as well as this list. Offset and position are worked out before the
     * area is appended, so the new area does not count itself.
     */
    fun addArea(
        area: Area,
        closeLabel: String,
        farLabel: String
    ): Areas {
        // Stacks the new area after the existing ones, at the far end of the furthest. Areas of
        // height 3 with offset 1 and height 2 with offset 0 give an offset of 1 + 3 = 4.
        area.verticalOffset = areas.maxOfOrNull { it.verticalOffset + it.height } ?: 0.0
        area.position = bestPosition()
        // Position must already be set here. For unknown, the number is the count after adding, so
        // a third area is named "Area 3".
        area.name = when (area.position) {
            AreaPosition.close -> closeLabel
            AreaPosition.far -> farLabel
            else -> "Area ${areas.size + 1}"
        }
        areas = areas + area
        return this
    }

    /**
     * Removes every area with that id; an id that is not present leaves the list as it was.
     */
    fun removeArea(area: Area): Areas {
        areas = areas.filter { it.id != area.id }
        return this
    }

    /**
     * Replaces matches in place and keeps the order; if no id matches, nothing is added.
     */
    fun updateArea(area: Area): Areas {
        areas = areas.map { if (it.id == area.id) area else it }
        return this
    }

    fun firstOrNull(): Area? {
        return areas.firstOrNull()
    }

    /**
     * An empty list gives 1.0, which serves as the reference dimension below.
     */
    fun biggestAreaHeight(): Double {
        return areas.maxByOrNull { it.height }?.height ?: 1.0
    }

    /**
     * Missing slots are filled with a default Area(). Both offset branches add far.verticalOffset
     * minus close.height. For example, close height 2 with far offset 3 and height 4 gives 6, then
     * 7.
     */
    fun totalHeightAtScale(): Double {
        val referenceDimension = biggestAreaHeight()
        val closeArea = getAtPosition(AreaPosition.close) ?: Area()
        val farArea = getAtPosition(AreaPosition.far) ?: Area()
        val unknownArea = getAtPosition(AreaPosition.unknown) ?: Area()
        var total =
            closeArea.height + farArea.height + unknownArea.height
        // add the offset relative bird-eye view
        if (farArea.verticalOffset > closeArea.height) {
            total += farArea.verticalOffset - closeArea.height
        } else if (farArea.verticalOffset < closeArea.height) {
            total -= closeArea.height - farArea.verticalOffset
        }
        // If the close area ends further out, its end becomes the total. Close offset 5 and height
        // 4 against 7 adds 5 - 7 + 4, giving 9.
        if (closeArea.verticalOffset + closeArea.height >= total) {
            total += closeArea.verticalOffset - total + closeArea.height
        }
        return calculateVisualDimension(total, referenceDimension)
    }

    fun scaleFor1Unit(): Double {
        val referenceDimension = biggestAreaHeight()
        return calculateVisualDimension(1.0, referenceDimension)
    }

    companion object {
        /**
         * The labels come far first here, the reverse of addArea. The far area is added to the
         * list first. Each remote area needs at least two width and two length values, or the
         * indexing fails.
         */
        fun fromJSONDA(
            jsonDA: JsonDA,
            farLabel: String,
            closeLabel: String
        ): Areas {
            val areas = mutableListOf<Area>()
            jsonDA.farArea?.let { area ->
                area.run {
                    // Offset is the start of the length pair and height its span. The width
                    // midpoint is the lateral offset, negated for a rear camera. For example,
                    // width [-1, 3] gives width 4 and offset 1, or -1 at the rear.
                    val verticalOffset = area.length[0]
                    val latOffset =
                        if (jsonDA.position == CameraPositionEnum.REAR)
                            -((area.width[0] + area.width[1]) / 2)
                        else (area.width[0] + area.width[1]) / 2
                    // The span of width becomes the width and the span of length the height, as
                    // toJSONDA writes them.
                    val width = area.width[1] - area.width[0]
                    val length = area.length[1] - area.length[0]
                    areas.add(
                        Area(
                            position = AreaPosition.far,
                            name = farLabel,
                            type = detectionType,
                            sensitivity = sensitivity,
                            lateralOffset = latOffset,
                            verticalOffset = verticalOffset,
                            width = width,
                            height = length
                        )
                    )
                }
            }
            jsonDA.closeArea?.let { area ->
                area.run {
                    val verticalOffset = area.length[0]
                    val latOffset =
                        if (jsonDA.position == CameraPositionEnum.REAR)
                            -((area.width[0] + area.width[1]) / 2)
                        else (area.width[0] + area.width[1]) / 2
                    val width = area.width[1] - area.width[0]
                    val length = area.length[1] - area.length[0]
                    areas.add(
                        Area(
                            position = AreaPosition.close,
                            name = closeLabel,
                            type = detectionType,
                            sensitivity = sensitivity,
                            lateralOffset = latOffset,
                            verticalOffset = verticalOffset,
                            width = width,
                            height = length
                        )
                    )
                }
            }
            return Areas(areas)
        }

        /**
         * Only the close and far areas are written, so unknown-position areas are dropped. An
         * absent slot leaves that field as JsonDA(position) creates it.
         */
        fun toJSONDA(areas: Areas, position: CameraPositionEnum): JsonDA {
            val closeArea = areas.getAtPosition(AreaPosition.close)
            val farArea = areas.getAtPosition(AreaPosition.far)
            // The width pair is centred on the lateral offset, negated for a rear camera as
            // fromJSONDA reads it.
            val sign = if (position == CameraPositionEnum.REAR) 1 else -1
            // Length becomes [offset, offset + height]. Offset 1 and width 4 at the front (sign
            // -1) give [-1, 3], which reads back as 1. The empty lists go unused because each
            // field is set only when its area exists.
            val (closeAreaLength, closeAreaWidth) =
                if (closeArea != null)
                    listOf(
                        closeArea.verticalOffset,
                        closeArea.height + closeArea.verticalOffset
                    ) to listOf(
                        -(closeArea.width / 2 + sign * closeArea.lateralOffset),
                        closeArea.width / 2 - sign * closeArea.lateralOffset
                    ) else emptyList<Double>() to emptyList()
            val (farAreaLength, farAreaWidth) = if (farArea != null)
                listOf(
                    farArea.verticalOffset,
                    farArea.height + farArea.verticalOffset
                ) to listOf(
                    -(farArea.width / 2 + sign * farArea.lateralOffset),
                    farArea.width / 2 - sign * farArea.lateralOffset
                ) else emptyList<Double>() to emptyList()

            return JsonDA(position).apply {
                if (closeArea != null)
                    this.closeArea = with(closeArea) {
                        AreaRemote(
                            closeAreaWidth,
                            closeAreaLength,
                            sensitivity,
                            type
                        )
                    }
                if (farArea != null)
                    this.farArea = with(farArea) {
                        AreaRemote(
                            farAreaWidth,
                            farAreaLength,
                            sensitivity,
                            type
                        )
                    }
            }

        }
    }

}
