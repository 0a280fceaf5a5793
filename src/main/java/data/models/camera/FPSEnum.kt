/*
 * Serializable list of the two supported frame rates, each with its number.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class FPSEnum(val value: Int) {
    FPS_25(25),
    FPS_30(30);
    companion object {
        /**
         * Maps 25 or 30 to its constant; any other number throws IllegalArgumentException.
         */
        fun fromInt(value: Int): FPSEnum {
            return when (value) {
                25 -> FPS_25
                30 -> FPS_30
                else -> throw IllegalArgumentException("Invalid value")
            }
        }
    }
}
