/*
 * Camera sides; REAR flips the sign of lateral offsets in Areas conversions.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class CameraPositionEnum { FRONT, REAR, LEFT, RIGHT }
