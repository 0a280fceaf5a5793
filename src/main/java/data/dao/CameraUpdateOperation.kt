/*
 * Uploads a firmware file to the camera over HTTP and then tells the camera to install it, as one
 * fixed sequence. startFirmwareUpgrade opens an upload session to get an id, streams the file in
 * chunks tagged with that id and a byte offset, closes the upload with the file's MD5 sum, and
 * finally requests the upgrade. Each private step reports failure through an onError callback,
 * which startFirmwareUpgrade makes throw, so a failed step stops every later one. Progress is sent
 * as a fraction of the file, and -1 marks a phase with no measurable progress.
 */
package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import com.mohamedrejeb.calf.io.KmpFile

import data.models.SessionId
import data.models.camera.ConfigurationResponse

import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.encodeURLParameter

import utils.FileFetcher
import utils.fileFetcher
import utils.toChunkedFlow

/**
 * Handles camera firmware update operations: uploading the firmware file and starting the upgrade.
 *
 * @property client The client to be used for HTTP requests
 */
class CameraUpdateOperation(
    private val client: HttpClient,
) {

    suspend fun startFirmwareUpgrade(
        kmpFile: KmpFile,
        notifyProgress: (Float) -> Unit = {},
    ) {
        val fetcher = fileFetcher(kmpFile)
        // Report -1 while the session is being opened, since no bytes have been sent yet.
        notifyProgress(-1f)
        val sessionId = try {
            client.get(
                BuildKonfig.CAMERA_ENDPOINT + "/firmware_upgrade?state=upload_start",
            ).body<SessionId>().id
        } catch (e: Exception) {
            // Only the message of the underlying exception is kept in the rethrown one.
            throw Exception("Error starting firmware upgrade: ${e.message}")
        }

        // The onError lambdas run from onFailure, outside runCatching, so their exception reaches
        // the caller.
        uploadFirmware(
            fetcher = fetcher,
            sessionId = sessionId,
            onProgress = notifyProgress,
            onError = { error ->
                throw Exception(error)
            }
        )

        // Back to -1 once the byte upload is done and the camera finalizes it.
        notifyProgress(-1f)

        // Must run after every chunk is sent, because the MD5 sum covers the whole file.
        uploadEnd(
            sessionId = sessionId,
            fetcher = fetcher,
            onError = { error ->
                throw Exception(error)
            }
        )

        startUpgrade(
            sessionId = sessionId,
            onError = { error ->
                throw Exception(error)
            }
        )
    }


    private suspend fun startUpgrade(
        sessionId: Long,
        onError: (String) -> Unit = {},
    ) {
        val request =
            BuildKonfig.CAMERA_ENDPOINT + "/firmware_upgrade?state=upgrade_start&id=${sessionId}"
        kotlin.runCatching {
            val response = client.get(request).body<ConfigurationResponse<String>>()
            if (response.status != "OK") {
                // An onError that throws here is caught by runCatching and reported again through
                // onFailure.
                onError("Error starting firmware upgrade: $response")
            }
        }.onFailure {
            onError("Error starting firmware upgrade: ${it.message}")
        }
    }

    private suspend fun uploadEnd(
        sessionId: Long,
        fetcher: FileFetcher,
        onError: (String) -> Unit = {},
    ) {
        val request =
            BuildKonfig.CAMERA_ENDPOINT + "/firmware_upgrade?" +
                    "state=upload_end" +
                    "&id=${sessionId}" +
                    "&md5sum=${fetcher.md5()}"
        kotlin.runCatching {
            val response = client.get(request).body<ConfigurationResponse<String>>()
            // A reply with a status other than "OK", such as a checksum mismatch, is an error too.
            if (response.status != "OK") {
                onError("Error ending firmware update: $response")
            }
        }.onFailure {
            onError("Error ending firmware update: ${it.message}")
        }
    }

    private suspend fun uploadFirmware(
        fetcher: FileFetcher,
        sessionId: Long,
        onProgress: (Float) -> Unit = {},
        onError: (String) -> Unit = {},
    ) {
        // With 5,242,880-byte chunks, a 12,582,912-byte file posts at offsets 0, 5,242,880 and
        // 10,485,760.
        val bufferSize = 5 * 1024 * 1024 // 5 MB
        val contentLength = fetcher.length()
        // Byte offset of the current chunk. It is used both for the URL offset and as the base for
        // progress.
        var pos = 0
        var size = 0
        val name = fetcher.name

        kotlin.runCatching {
            fetcher.readChannel().toChunkedFlow(bufferSize).collect {
                client.post(
                    BuildKonfig.CAMERA_ENDPOINT + "/firmware_upgrade?state=upload&offset=${pos}&id=${sessionId}&name=${name.encodeURLParameter()}"
                ) {
                    setBody(it)
                    onUpload { sent, total ->
                        val progress = (pos + sent).toFloat() / contentLength
                        // A zero fraction is sent as -1, so the first moment of the upload still
                        // counts as indeterminate.
                        if (progress == 0f)
                            onProgress(-1f)
                        else
                            onProgress(progress)
                    }
                }.let {
                    // The camera's integer reply is only logged. The offset advances by the chunk
                    // length, not by this value.
                    size = it.body<Int>()
                    Napier.d("Received ${size} bytes")
                }

                pos += it.size
            }
            Napier.d("Upload complete (${pos} bytes), total size: ${contentLength}")
        }.onFailure {
            onError("Error uploading firmware: ${it.message}")
        }
    }

}
