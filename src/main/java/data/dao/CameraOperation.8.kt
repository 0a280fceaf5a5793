package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationQuery
import data.models.camera.ConfigurationResponse
import data.models.camera.FPSEnum
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each getter sends a separate JSON POST to the camera endpoint asking for one configuration
 * parameter.
 */
class CameraOperation(
    private val client: HttpClient
) {

    /**
     * Retrieves the head name from the camera's configuration.
     *
     * @return The head name as a nullable String, or null if it cannot be retrieved or an error occurs.
     * Logs an error message upon failure.
     */
    private suspend fun getHeadName(): String? {
        val configParam = ConfigParam.HEAD_NAME
        var result: String? = null
        try {
            val apiResponse: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                // The three 15-second limits apply to this call only and replace the client
                // defaults, so a camera that does not answer holds the coroutine for up to 15
                // seconds.
                timeout {
                    requestTimeoutMillis = 15000
                    connectTimeoutMillis = 15000
                    socketTimeoutMillis = 15000
                }
            }

            // Parse response
            val response: ConfigurationResponse<String?> = apiResponse.body()
            // A missing result object and a missing property both give null, the same as a failed
            // request.
            result = response.result?.get(configParam.property)
        } catch (e: Exception) {
            // The failure is logged at debug level with the request payload re-encoded from the
            // same query, so the log shows exactly what was sent. The exception itself is
            // swallowed and not logged.
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
        }

        return result
    }

    /**
     * Retrieves the analog framerate from the camera's configuration.
     *
     * @return The analog framerate as an FPSEnum, defaulting to FPS_30 if it cannot be retrieved or an error occurs.
     * Logs an error message upon failure.
     */
    private suspend fun getAnalogFramerate(): FPSEnum {
        val configParam = ConfigParam.ANALOG_FRAMERATE
        var result: Int? = null
        try {
            val apiResponse: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout {
                    requestTimeoutMillis = 15000
                    connectTimeoutMillis = 15000
                    socketTimeoutMillis = 15000
                }
            }

            // Parse response
            val response: ConfigurationResponse<Int> = apiResponse.body()
            result = response.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
        }

        // A missing key, a failed request or a parse error all leave result null, so the caller
        // gets FPS_30 and cannot tell that the read failed from a camera that reports FPS_30.
        return result?.let {
            FPSEnum.fromInt(it)
        } ?: FPSEnum.FPS_30
    }
}
