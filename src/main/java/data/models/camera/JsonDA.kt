/*
 * Serializable camera settings: a camera position plus optional close and far areas.
 */
package data.models.camera

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, missing fields decode to the defaults: FRONT and null areas.
 */
@Serializable
data class JsonDA(
    val position: CameraPositionEnum = CameraPositionEnum.FRONT, // позиция камеры
    var closeArea: AreaRemote? = null,
    var farArea: AreaRemote? = null
)
