package data.dao

import data.models.camera.ConfigParam
import data.models.camera.JsonDA
import io.ktor.client.HttpClient

// Suspending lookups that read the serial number and the detection area from the camera
// configuration endpoint. Each lookup returns the requested value, or null when the request fails.
class CameraOperation(private val client: HttpClient) {

    private suspend fun getSN(): String? {
        return requestConfiguration(ConfigParam.SN)
    }

    /**
     * Unlike the serial number, the detection area comes back as a JsonDA object rather than a
     * plain string, through the same configuration request.
     */
    private suspend fun getArea(): JsonDA? {
        return requestConfiguration(ConfigParam.DETECTION_AREA)
    }
}
