/*
 * Serializable value holding four floats, one for each side: left, top, right and bottom.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class Multiplier(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
)
