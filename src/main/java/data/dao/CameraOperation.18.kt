package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationResponse
import data.models.camera.ConfigurationUpdate
import data.models.camera.JsonGpio
import data.models.camera.OverscanValues
import data.models.camera.ResolutionEnum
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Holds the camera's configuration writes and its control commands: enabling
// GPIOs, sending the GPIO layout, restarting or rebooting the camera, and
// pushing overscan values.
class CameraOperation(
    private val client: HttpClient,
) {
    suspend fun setEnableGPIOs(value: Boolean): String? {
        val configParam = ConfigParam.ENABLE_GPIOS
        try {
            val response: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
                contentType(ContentType.Application.Json)
            }
            // The camera's own status string is returned unchanged. It is not checked here.
            val configurationResponse = response.body<ConfigurationResponse<String>>()
            return configurationResponse.status
        } catch (e: Exception) {
            // A failed post, or a body that is not a ConfigurationResponse, is logged and
            // swallowed, so callers only see null.
            Napier.e("Error to write configuration: $configParam : $value")
        }

        // Null means the write failed. A status string comes back only when the camera answered
        // with a readable body.
        return null
    }

    suspend fun setGpioConfiguration(value: JsonGpio): String? {
        val configParam = ConfigParam.GPIO_CONFIGURATION
        try {
            val response: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
                contentType(ContentType.Application.Json)
            }
            val configurationResponse = response.body<ConfigurationResponse<String>>()
            return configurationResponse.status
        } catch (e: Exception) {
            Napier.e("Error to write configuration: $configParam : $value")
        }

        return null
    }

    /**
     * The value comes straight from controlOperation, which is also used for the reboot.
     */
    suspend fun restartCamera(): Boolean? {
        return controlOperation(ConfigParam.RESTART_APPLICATION)
    }

    suspend fun rebootCamera(): Boolean? {
        return controlOperation(ConfigParam.REBOOT)
    }

    /**
     * Sends the overscan values for the given resolution, then restarts the
     * camera application.
     */
    suspend fun sendOverscan(overScanValues: OverscanValues, resolution: ResolutionEnum): Boolean? {
        // The values are resolved for the given resolution before sending. The restart is
        // requested even if the overscan write fails, because the result of setAnalogOverscan is
        // ignored.
        val values = overScanValues.toList(resolution)
        setAnalogOverscan(values)
        // The returned result is the restart's, so a caller cannot tell from it whether the
        // overscan values were accepted.
        return controlOperation(ConfigParam.RESTART_APPLICATION)
    }
}
