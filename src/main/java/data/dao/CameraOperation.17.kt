package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationResponse
import data.models.camera.ConfigurationUpdate
import data.models.camera.JsonDA
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Sends configuration writes to the camera over the shared HttpClient. Each setter posts one
 * parameter as JSON and returns the response status, or null on failure.
 */
class CameraOperation(private val client: HttpClient){
    suspend fun setDetectionArea(value: JsonDA): String? {
        val param = ConfigParam.DETECTION_AREA
        // Any exception, from the network or from decoding the body as
        // ConfigurationResponse<String>, is caught and turned into null. Callers can't tell a
        // transport error from a bad response.
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationUpdate.writeConfiguration(param, value))
            }.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            // Only the parameter and value are logged. The exception itself is not passed to
            // Napier.
            Napier.e("Error to write configuration: $param : $value")
            null
        }
    }

    suspend fun setEnableDisclaimer(value: Boolean): String? {
        val param = ConfigParam.ENABLE_DISCLAIMER
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationUpdate.writeConfiguration(param, value))
            }.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            Napier.e("Error to write configuration: $param : $value")
            null
        }
    }

}
