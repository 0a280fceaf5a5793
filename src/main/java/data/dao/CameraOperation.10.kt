package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationQuery
import data.models.camera.ConfigurationResponse
import data.models.camera.ResolutionEnum
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

class CameraOperation(
    private val client: HttpClient
) {

    companion object {
        /**
         * Milliseconds, so each configuration read gives up after two seconds instead of the
         * client's default timeout.
         */
        private const val requestConfigurationTimeout = 2000L
    }

    /**
     * Retrieves the last selected resolution from the device, falling back to a default value if it fails.
     *
     * @return A [ResolutionEnum] value representing the last selected resolution.
     */
    private suspend fun getResolution(): ResolutionEnum {
        val param = ConfigParam.RESOLUTION

        // Any exception (timeout, connection error or a body that fails to deserialize) is logged
        // and turned into null, so callers never see a failure from this read.
        val res = try {
            val configurationResponse =  client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(param))
                timeout {
                    requestTimeoutMillis = requestConfigurationTimeout
                }
            }.body<ConfigurationResponse<String>>()
            // The result map is keyed by the parameter's property name; a missing result or key
            // yields null and leads to the default below.
            configurationResponse.result?.get(param.property)
        } catch (exception: Exception) {
            // The logged payload is rebuilt from the same query, so it matches what was sent.
            Napier.d("Error to get configuration: $param. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(param)
                )
            }")
            null
        }
        // Only a present string is parsed; what fromString does with an unknown value depends on
        // ResolutionEnum.
        if (res != null) {
            return ResolutionEnum.fromString(res)
        }
        // Default resolution
        return ResolutionEnum.R720P
    }

    /**
     * Retrieves the disclaimer enabling status from the device's configuration.
     *
     * @return the disclaimer enabling status, or `null` if it could not be read.
     */
    private suspend fun getEnableDisclaimer(): Boolean? {
        val param = ConfigParam.ENABLE_DISCLAIMER
        // Unlike getResolution, no default is applied here: null means the status could not be
        // read, and the caller decides.
        return try {
            val configurationResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(param))
                timeout {
                    requestTimeoutMillis = requestConfigurationTimeout
                }
            }.body<ConfigurationResponse<Boolean?>>()
            configurationResponse.result?.get(param.property)
        } catch (exception: Exception) {
            Napier.d("Error to get configuration: $param. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(param)
                )
            }")
            null
        }
    }
}
