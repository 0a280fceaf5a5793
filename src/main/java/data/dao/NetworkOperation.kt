/*
 * Talks to a device host over one HTTP client: it probes reachability, reads a plain-text code,
 * uploads a configuration file taken from app state, saves a configuration zip, and lists and
 * downloads videos with their subtitles. Progress callbacks use -1 for "size unknown" and
 * fractions from 0 to 1 otherwise. downloadVideos builds on videoToDownloads when no list is
 * given, and on markAsDownloaded after each file. Most methods turn failures into false, null or
 * an empty list, but downloadConfiguration and the video step of downloadVideos let exceptions
 * reach the caller.
 */
package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import com.mohamedrejeb.calf.io.KmpFile
import data.models.BackedUpBy
import data.models.Downloadable
import data.models.DownloadedVideoPostBody
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.forms.ChannelProvider
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.head
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.io.readByteArray
import state.AppState
import unnamed.formatTargetEndpoint
import utils.fileFetcher
import utils.fileSaver

/**
 * appState supplies the file to upload and the update type, read at each call, so callers must set
 * them before uploading.
 */
class NetworkOperation(
    private val unauthenticatedClient: HttpClient,
    private val appState: AppState
) {
    /**
     * Returns true when at least one of the two endpoints answers a HEAD request within one
     * second. Any status counts, even an error, because expectSuccess is off. For example, a 404
     * from the first endpoint and a timeout on the second give [true, false], so the result is
     * true.
     */
    suspend fun checkConnectivity(): Boolean {
        try {
            Napier.i("Checking connectivity…", tag = "NetworkTest")
            val endpoints = listOf(
                formatTargetEndpoint() + "/hello",
                BuildKonfig.CAMERA_ENDPOINT
            )
            // map probes the endpoints one after another, so the worst case is about two timeouts.
            // any runs only after both results exist, so both are always logged.
            return endpoints.map {
                try {
                    Napier.i("Testing connectivity to $it", tag = "NetworkTest")
                    val response = unauthenticatedClient.head(it) {
                        expectSuccess = false
                        timeout {
                            requestTimeoutMillis = 1000
                            connectTimeoutMillis = 1000
                            socketTimeoutMillis = 1000
                        }
                    }
                    // Any status the server sends has a positive value, so reaching this line
                    // means the host answered.
                    response.status.value > 0
                } catch (_: Throwable) {
                    false
                }
            }.also { Napier.i("Connectivity check results: $it", tag = "NetworkTest") }.any { it }
        } catch (error: Throwable) {
            Napier.e("Failed to check connectivity", error, tag = "NetworkTest")
            return false
        }
    }

    /**
     * Uses the /hello body as the code only if it is non-empty and has no '{', so a body that
     * looks like JSON gives null. Network errors, a failed status and the 10-second timeouts also
     * give null.
     */
    suspend fun getOSDCode(host: String): String? {
        return try {
            val response = unauthenticatedClient.get("$host/hello") {
                timeout {
                    requestTimeoutMillis = 10000
                    connectTimeoutMillis = 10000
                    socketTimeoutMillis = 10000
                }
            }
            val result = response.body<String>()
            if ("{" !in result && result != "")
                result
            else
                null
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Returns whether the response status is 2xx. Progress is -1 before sending, the sent fraction
     * while uploading, and 1 at the end on every path, including a missing file or a failure.
     */
    suspend fun uploadConfiguration(host: String, notifyProgress: (Float) -> Unit = {}): Boolean {
        val file = appState.fileToUpload
        if (file == null) {
            Napier.e("No file to upload")
            notifyProgress(1f)
            return false
        }
        try {
            Napier.i("Uploading configuration to $host…")
            notifyProgress(-1f)
            val fetcher = fileFetcher(file)
            return unauthenticatedClient.submitFormWithBinaryData(
                formData = formData {
                    append(
                        "config",
                        ChannelProvider(size = fetcher.length()) {
                            fetcher.readChannel()
                        },
                        Headers.build {
                            append(HttpHeaders.ContentDisposition, "filename=${fetcher.name}")
                        })
                },
            ) {
                // The upload path ends in the update type's current value, so it changes with app
                // state.
                url("$host/upload/${appState.updateType.value}")
                onUpload { bytesSentTotal, contentLength ->
                    if (contentLength != null)
                        // For example, 512 of 2048 bytes sent reports 0.25.
                        notifyProgress((bytesSentTotal.toDouble() / contentLength).toFloat())
                    else
                        notifyProgress(-1f)
                }
            }.status.isSuccess().also {
                // Closes the file and reports completion once the response has arrived.
                fetcher.close()
                notifyProgress(1f)
            }
        } catch (error: Throwable) {
            Napier.e("Failed to upload configuration to $host", error)
            notifyProgress(1f)
            return false
        }
    }

    /**
     * The file name uses the local date, then hour and minute without zero padding, so 9:05 gives
     * "9-5". The whole body is read into memory before it is written. Errors are not caught here.
     */
    suspend fun downloadConfiguration(
        host: String,
        folder: KmpFile?,
        notifyProgress: (Float) -> Unit
    ) {
        val currentMoment = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val targetFileName = "config_${currentMoment.date}_${currentMoment.hour}-${currentMoment.minute}.zip"
        val filesaverInstance = fileSaver(folder)
        filesaverInstance.setFilename(targetFileName)
        unauthenticatedClient.get("$host/getConfig") {
            // A known length gives a fraction; an unknown length reports -1.
            onDownload { bytesSentTotal, contentLength ->
                try {
                    if(contentLength != null)
                        notifyProgress((bytesSentTotal.toDouble() / contentLength).toFloat())
                    else
                        notifyProgress(-1f)
                } catch (error: Throwable) {
                    notifyProgress(-1f)
                }
            }
        }.bodyAsChannel().apply {
            val bytes = readRemaining().readByteArray()
            filesaverInstance.append(bytes)
        }
        filesaverInstance.close()
    }

    /**
     * A null user is passed on as an empty string. Any failure returns an empty list, so callers
     * cannot tell an error from a host with no videos.
     */
    suspend fun videoToDownloads(host: String, currentUser: String?): List<Downloadable> {
        try {
            return unauthenticatedClient.get("$host/getVideosWithMetadata")
                .body<List<Downloadable>>()
                .map { it.updateIsDownloaded(currentUser ?: "") }
        } catch (error: Throwable) {
            Napier.e("Failed to retrieve videos from $host", error)
            return emptyList()
        }
    }

    /**
     * Strips both '/' and '\' directory parts, so "a/b\c.mp4" becomes "c.mp4".
     */
    private fun localFileName(name: String): String =
        name.substringAfterLast('/').substringAfterLast('\\')

    /**
     * Exceptions escape to the caller; downloadVideos catches them.
     */
    private suspend fun markAsDownloaded(host: String, downloadedVideoPostBody: DownloadedVideoPostBody?): Boolean {
        return unauthenticatedClient.post("$host/videoDownloaded") {
            headers { append(HttpHeaders.ContentType, "application/json") }
            setBody(downloadedVideoPostBody)
        }.status.isSuccess()
    }

    /**
     * Handles files one at a time: video, then subtitle, then the mark. The first progress value
     * is the current file's fraction, or -1. The second is (index+1)/size, so the overall value
     * already shows 0.25 while the first of four files downloads.
     */
    suspend fun downloadVideos(
        host: String, folder: KmpFile?, requested: List<Downloadable>,
        backupBy: BackedUpBy? = null,
        notifyProgress: (Float, Float) -> Unit
    ) {
        // An empty request asks the host for every video. If that lookup fails, the loop has
        // nothing to do.
        val files = requested.ifEmpty { videoToDownloads(host, null) }
        notifyProgress(-1f, 0f)
        files.forEachIndexed { index, file ->

            // Download video
            val filesaverInstance = fileSaver(folder)
            filesaverInstance.setFilename(localFileName(file.name))
            // With prepareGet and execute the body streams, and the channel can be read only
            // inside the execute block.
            unauthenticatedClient.prepareGet("$host/getVideo/${file.filePath}") {
                onDownload { bytesSentTotal, contentLength ->
                    if (contentLength == null)
                        notifyProgress(-1f, (index + 1f) / files.size)
                    else
                        notifyProgress((bytesSentTotal.toDouble() / contentLength).toFloat(), (index + 1f) / files.size)
                }
            }.execute {
                val channel = it.body<ByteReadChannel>()
                while (!channel.isClosedForRead) {
                    // Read in chunks of at most 20 MiB
                    val packet = channel.readRemaining(20971520L)
                    while (!packet.exhausted()) {
                        filesaverInstance.append(packet.readByteArray())
                    }
                }
                Napier.i("Download of file ${file.name} is finished")
            }
            // A failure in the video step is not caught, so it stops the remaining files and
            // reaches the caller.
            filesaverInstance.close()

            // Download subtitle
            try {
                val subtitleSaver = fileSaver(folder)
                // Swaps every ".mp4" in the local name for ".vtt", so "clip.mp4" becomes
                // "clip.vtt".
                subtitleSaver.setFilename(localFileName(file.name).replace(".mp4", ".vtt"))
                unauthenticatedClient.prepareGet("$host/getVideoSubtitle/${file.filePath}").execute {
                    val channel = it.body<ByteReadChannel>()
                    while (!channel.isClosedForRead) {
                        val packet = channel.readRemaining(20971520L)
                        while (!packet.exhausted()) {
                            subtitleSaver.append(packet.readByteArray())
                        }
                    }
                    Napier.i("Download subtitle of file ${file.name} is finished")
                }
                subtitleSaver.close()
            } catch (_: Exception) {
                Napier.e("Failed to download subtitle of file ${file.name}")
            }

            // Mark as downloaded
            try {
                // The mark is sent only when backupBy is given, and its success result is not
                // checked.
                if(backupBy != null) {
                    val body = DownloadedVideoPostBody(
                        file.filePath,
                        backupBy.fullName,
                        backupBy.userId
                    )
                    markAsDownloaded(host, body)
                }
            } catch (_: Exception) {
                Napier.e("Failed to mark video as downloaded")
            }

            // Notify progress
            notifyProgress(0f, (index + 1f) / files.size)
        }
    }
}
