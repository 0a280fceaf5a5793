package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationQuery
import data.models.camera.ConfigurationResponse
import data.models.camera.ConfigurationUpdate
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

// Reads configuration values from, writes them to, and sends control operations
// to the camera endpoint.
class CameraOperation(
    private val client: HttpClient,
) {
    /**
     * Inline with a reified T so the response can be deserialized into ConfigurationResponse<T>.
     * Returns null when the call fails, when result is absent, or when it has no entry for the
     * property.
     */
    private suspend inline fun <reified T> requestConfiguration(configParam: ConfigParam): T? {
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout { }
            }
            // The result map is keyed by the parameter's property name, so only that one value is
            // picked out.
            response
                .body<ConfigurationResponse<T>>()
                .result
                ?.get(configParam.property)
        } catch (exception: Exception) {
            // The query is rebuilt here for the log line because the request body is not kept
            // after sending.
            Napier.d(
                message = "Error to get configuration: $configParam. Payload: ${
                    Json.encodeToString<ConfigurationQuery>(ConfigurationQuery.getConfiguration(configParam))
                }"
            )
            null
        }
    }

    /**
     * Returns the status string from the response, or null if the request or decoding throws.
     */
    private suspend inline fun <reified T> writeConfiguration(configParam: ConfigParam, value: T): String? {
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
            }.body<ConfigurationResponse<String>>().status
        } catch (exception: Exception) {
            Napier.e(message = "Error to write configuration: $configParam : $value")
            null
        }
    }

    /**
     * The response body is never read; only whether the post completes matters.
     */
    private suspend fun controlOperation(configParam: ConfigParam): Boolean {
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.controlOperation(configParam))
            }
            true
        } catch (e: Exception) {
            true
        }
    }
}
