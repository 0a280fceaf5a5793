/*
 * Serializable detection type with one constant, pedestrians, which AreaRemote uses as its default
 * detectionType entry.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class AreaType {
  pedestrians
}
