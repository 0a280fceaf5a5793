/*
 * Converts four integer overscan margins to and from a float list ordered left, top, right,
 * bottom, scaled per resolution. toList multiplies each side by that resolution's factors, and
 * fromList divides by the same factors and rounds the result. A round trip only returns the
 * original margins when both calls use the same resolution. Because the right and bottom factors
 * are negative, positive margins become negative floats.
 */
package data.models.camera

import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
data class OverscanValues(
    val top: Int,
    val bottom: Int,
    val left: Int,
    val right: Int,
) {
    /**
     * At 720P, left = 64 gives 64 × 0.00078125 = 0.05, and right = 64 gives -0.05.
     */
    fun toList(resolution: ResolutionEnum): List<Float> {
        val accordingMultiplier = RESOLUTION_MULTIPLIER.firstOrNull { it.first == resolution }?.second
            ?: throw IllegalArgumentException("Invalid resolution")
        return listOf(
            left * accordingMultiplier.left,
            top * accordingMultiplier.top,
            right * accordingMultiplier.right,
            bottom * accordingMultiplier.bottom,
        )
    }

    companion object {
        // Factors between pixel overscan values and their list form, per resolution
        val RESOLUTION_MULTIPLIER: List<Pair<ResolutionEnum, Multiplier>> = listOf(
            ResolutionEnum.R720P to Multiplier(0.00078125f, 0.00138888f, -0.00078125f, -0.00138888f),
            ResolutionEnum.R1080P to Multiplier(0.00052083f, 0.0009259f, -0.00052083f, -0.0009259f),
        )

        fun fromList(list: List<Float>, resolution: ResolutionEnum): OverscanValues {
            // Indices 0 to 3 are read as left, top, right, bottom, which matches the order toList
            // produces.
            if (list.size != 4) throw IllegalArgumentException("Invalid list size")
            val accordingMultiplier = RESOLUTION_MULTIPLIER.firstOrNull { it.first == resolution }?.second
                ?: throw IllegalArgumentException("Invalid resolution")
            return OverscanValues(
                top = (list[1] / accordingMultiplier.top).roundToInt(),
                bottom = (list[3] / accordingMultiplier.bottom).roundToInt(),
                left = (list[0] / accordingMultiplier.left).roundToInt(),
                right = (list[2] / accordingMultiplier.right).roundToInt(),
            )
        }
    }
}
