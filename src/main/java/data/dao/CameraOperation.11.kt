package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationQuery
import data.models.camera.ConfigurationResponse
import data.models.camera.JsonGpio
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
 * Milliseconds, applied as the whole-request timeout of each configuration query, so a silent
 * camera yields null after 5 s rather than suspending indefinitely.
 */
internal const val requestConfigurationTimeout: Long = 5000

class CameraOperation(
    private val client: HttpClient
) {

    /**
     * Reads a single setting from the camera endpoint; on failure the query
     * payload is logged and null is returned.
     */
    private suspend fun getEnableGPIOs(): Boolean? {
        val configParam = ConfigParam.ENABLE_GPIOS
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout {
                    requestTimeoutMillis = requestConfigurationTimeout
                }
            }.body<ConfigurationResponse<Boolean?>>()
            // Null when the response has no result or the result lacks this parameter's property
            // key; both read the same to the caller as a failed request.
            response.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d(
                "Error to get configuration: $configParam. Payload: " +
                    Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))
            )
            null
        }
    }

    private suspend fun getGpioConfiguration(): JsonGpio? {
        val configParam = ConfigParam.GPIO_CONFIGURATION
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout {
                    requestTimeoutMillis = requestConfigurationTimeout
                }
            }.body<ConfigurationResponse<JsonGpio?>>()
            // A missing result or absent property key yields null, the same as a failed request.
            response.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d(
                "Error to get configuration: $configParam. Payload: " +
                    Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))
            )
            null
        }
    }

}
