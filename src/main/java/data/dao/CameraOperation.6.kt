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
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each read posts a single-parameter query to the same camera endpoint; the two getters differ
 * only in the ConfigParam they send.
 */
class CameraOperation(private val client: HttpClient) {

    /**
     * Reads the bounding box display setting from the camera endpoint.
     * Returns false when the request fails or the value is missing.
     */
    private suspend fun getBoundingBox(): Boolean {
        val configParam = ConfigParam.BBOX_DISPLAY
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                val body = ConfigurationQuery.getConfiguration(configParam)
                setBody(body)
                // Overrides the client's default timeout for this request only; a slow camera can
                // suspend the caller for up to ten minutes before falling back to false.
                timeout { requestTimeoutMillis = 10.minutes.inWholeMilliseconds }
            }.body<ConfigurationResponse<Boolean?>>()
            // A missing result map, a missing key and a JSON null all collapse to false, so
            // callers cannot tell "off" from "unknown".
            response.result?.get(configParam.property) ?: false
        } catch (e: Exception) {
            // Rebuilds the query only to log it; the caught exception itself is not logged, so its
            // cause is lost.
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
            false
        }
    }

    /**
     * Reads the radar display setting from the camera endpoint.
     * Returns false when the request fails or the value is missing.
     */
    private suspend fun getRadarDisplay(): Boolean {
        val configParam = ConfigParam.RADAR_DISPLAY
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                val body = ConfigurationQuery.getConfiguration(configParam)
                setBody(body)
                timeout { requestTimeoutMillis = 10.minutes.inWholeMilliseconds }
            }.body<ConfigurationResponse<Boolean?>>()
            response.result?.get(configParam.property) ?: false
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
            false
        }
    }

}
