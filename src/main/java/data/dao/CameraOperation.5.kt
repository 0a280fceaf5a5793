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
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

class CameraOperation(private val client: HttpClient) {

    // Reads a mirror flag from the camera; false when it is missing or the request fails.
    private suspend fun getMirrorH(): Boolean {
        val configParam = ConfigParam.MIRROR_H

        return try {
            val url = BuildKonfig.CAMERA_ENDPOINT
            val response = client.post {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout { requestConfigurationResponse }
            }
            val configurationResponse = response.body<ConfigurationResponse<Boolean?>>()
            configurationResponse.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(configParam)
                )
            }")
            null
        } ?: false
    }

    private suspend fun getMirrorV(): Boolean {
        val configParam = ConfigParam.MIRROR_V

        return try {
            val url = BuildKonfig.CAMERA_ENDPOINT
            val response = client.post {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout { requestConfigurationResponse }
            }
            val configurationResponse = response.body<ConfigurationResponse<Boolean?>>()
            configurationResponse.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(configParam)
                )
            }")
            null
        } ?: false
    }

}
