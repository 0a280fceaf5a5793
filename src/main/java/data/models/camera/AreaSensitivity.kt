/*
 * Three serializable sensitivity levels, encoded by default as their names; AreaRemote defaults to
 * medium.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class AreaSensitivity {
  low,
  medium,
  high
}
