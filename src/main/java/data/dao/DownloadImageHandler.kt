package data.dao

import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlinx.io.Source
import kotlinx.io.readByteArray
import utils.FileSaver

/**
 * Streams the response body into the file saver chunk by chunk, so the whole body never sits in
 * memory at once.
 */
suspend fun downloadImageHandler(
    response: HttpResponse,
    notifyProgress: (Float) -> Unit,
    filesaverInstance: FileSaver
) {
    // A missing or non-numeric Content-Length gives 0; progress then stays where it started.
    val totalBytes = response.headers[HttpHeaders.ContentLength]?.toLongOrNull() ?: 0
    // Reports the starting value before any byte arrives.
    var progress = 0f
    notifyProgress(progress)
    val channel: ByteReadChannel = response.body()
    while (!channel.isClosedForRead) {
        // Read the body in chunks of at most 20 MiB
        val packet: Source =
            channel.readRemaining(1024L * 1024 * 20)
        while (!packet.exhausted()) {
            Napier.d("Reading new bytes")
            val bytes = packet.readByteArray()
            Napier.d("New bytes read")
            filesaverInstance.append(bytes)
            Napier.d("Received ${bytes.size} bytes")
            // Each chunk adds its share of the total, e.g. 5 MiB of a 20 MiB body adds 0.25, so
            // progress ends near 1.
            if (totalBytes > 0) progress += bytes.size.toFloat() / totalBytes.toFloat()
            Napier.d("Progress: $progress")
            notifyProgress(progress)
        }
    }
    Napier.d("Download finished")
}
