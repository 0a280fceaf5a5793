package data.dao

import data.models.camera.ConfigParam
import io.ktor.client.HttpClient

/**
 * Each setter forwards one ConfigParam to writeConfiguration and hands back its result unchanged.
 */
class CameraOperation(private val client: HttpClient) {

    // Returns the camera's status, or null if the write failed.
    suspend fun setBoundingBox(value: Boolean): String? {
        // A null result means the bounding-box write failed.
        return writeConfiguration(ConfigParam.BBOX_DISPLAY, value)
    }

    // Returns the camera's status, or null if the write failed.
    suspend fun setRadarDisplay(value: Boolean): String? {
        return writeConfiguration(ConfigParam.RADAR_DISPLAY, value)
    }

}
