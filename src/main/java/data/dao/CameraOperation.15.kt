package data.dao

import data.models.camera.ConfigParam
import io.ktor.client.HttpClient

// Suspend calls that set the camera's mirror flags through writeConfiguration,
// which posts the value to the camera and returns the response status, or null on error.
class CameraOperation(
    private val client: HttpClient
) {

    /**
     * Horizontal mirror goes through the same path as vertical; only the ConfigParam key differs,
     * so the result comes back unchanged.
     */
    suspend fun setMirrorH(value: Boolean): String? =
        writeConfiguration(ConfigParam.MIRROR_H, value)

    /**
     * Sets vertical mirroring independently; calling both setters flips the image both ways.
     */
    suspend fun setMirrorV(value: Boolean): String? =
        writeConfiguration(ConfigParam.MIRROR_V, value)

}
