package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationResponse
import data.models.camera.ConfigurationUpdate
import data.models.camera.VOMode
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Both setters post to the same camera endpoint; the ConfigParam in the body selects which setting
 * is written.
 */
class CameraOperation(
    private val client: HttpClient
) {
    /**
     * Writes the analog overscan values to the camera and returns the status it answers with.
     */
    suspend fun setAnalogOverscan(values: List<Float>): String? {
        val configParam = ConfigParam.OVERSCAN
        return try {
            val response: HttpResponse =
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationUpdate.writeConfiguration(configParam, values))
                }
            // A failed HTTP call or an unparseable body is caught below, so callers get null
            // instead of an exception.
            response.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            // Only the parameter and values are logged; the exception itself is dropped, so its
            // cause does not reach the log.
            Napier.e("Error to write configuration: $configParam : $values")
            null
        }
    }

    /**
     * Set the VO mode
     */
    suspend fun setVoMode(value: VOMode): String? {
        val configParam = ConfigParam.VO_MODE
        // The enum constant's name is what gets sent, so renaming a VOMode constant changes the
        // value written to the camera.
        val value = value.name
        return try {
            val response: HttpResponse =
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
                }
            val body = response.body<ConfigurationResponse<String>>()
            body.status
        } catch (e: Exception) {
            Napier.e("Error to write configuration: $configParam : $value")
            null
        }
    }
}
