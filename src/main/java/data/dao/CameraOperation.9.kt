package data.dao

import data.models.camera.ConfigParam
import data.models.camera.ResolutionEnum
import data.models.camera.VOMode
import io.ktor.client.HttpClient

/**
 * Reads camera configuration values (analog resolution and VO mode) from the camera endpoint.
 */
class CameraOperation(
    private val client: HttpClient,
) {
    // Returns: The current analog resolution, 720p when it can't be read
    private suspend fun getAnalogResolution(): ResolutionEnum =
        requestConfiguration<String>(ConfigParam.ANALOG_RESOLUTION)?.let { analogResolution ->
            ResolutionEnum.fromString(analogResolution)
        } ?: ResolutionEnum.R720P

    // Returns: Current VO mode or null if it's not available
    private suspend fun getVoMode(): VOMode? =
        requestConfiguration<VOMode?>(ConfigParam.VO_MODE)
}
