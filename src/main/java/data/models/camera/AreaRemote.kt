/*
 * Serializable camera area settings; every field has a default, so missing input keys take these
 * values.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class AreaRemote(
  val width: List<Double> = emptyList(),
  val length: List<Double> = emptyList(),
  val sensitivity: AreaSensitivity = AreaSensitivity.medium,
  val detectionType: List<AreaType> = listOf(AreaType.pedestrians)
)
