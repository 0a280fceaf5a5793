package data.dao

import data.models.camera.ConfigParam
import data.models.camera.FPSEnum
import data.models.camera.ResolutionEnum
import io.ktor.client.HttpClient

// Setters that write the analog framerate and the analog resolution through
// the shared configuration writer.
class CameraOperation(
    private val client: HttpClient
) {

    /**
     * Returns whatever writeConfiguration yields for the framerate parameter, so a null result
     * passes straight through to the caller unchanged.
     */
    suspend fun setAnalogFramerate(value: FPSEnum): String? {
        return writeConfiguration(ConfigParam.ANALOG_FRAMERATE, value.value)
    }
    /**
     * Sends the enum's value field rather than its name, so renaming a ResolutionEnum constant
     * leaves the written setting the same.
     */
    suspend fun setAnalogResolution(value: ResolutionEnum): String? {
        return writeConfiguration(ConfigParam.ANALOG_RESOLUTION, value.value)
    }
}
