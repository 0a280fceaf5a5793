package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationQuery
import data.models.camera.ConfigurationResponse
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Reads single configuration values from the camera over HTTP POST to BuildKonfig.CAMERA_ENDPOINT,
 * sending the JSON query built by ConfigurationQuery.getConfiguration.
 */
class CameraOperation(private val client: HttpClient) {

    private suspend fun getPN(): String? =
        ConfigParam.PN.let {
            try {
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationQuery.getConfiguration(it))
                    // Each request is capped at 2 seconds, so an unreachable camera yields null
                    // quickly instead of suspending the caller.
                    timeout { requestTimeoutMillis = 2_000L }
                }.body<ConfigurationResponse<String?>>().result?.get(it.property)
            } catch (e: Exception) {
                Napier.d("Error to get configuration: $it. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(it))}")
                null
            }
        }

    private suspend fun getFirmwareVersion(): String? =
        ConfigParam.FIRMWARE_VERSION.let {
            try {
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationQuery.getConfiguration(it))
                    timeout { requestTimeoutMillis = 2_000L }
                }.body<ConfigurationResponse<String?>>().result?.get(it.property)
            } catch (e: Exception) {
                Napier.d("Error to get configuration: $it. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(it))}")
                null
            }
        }

}
