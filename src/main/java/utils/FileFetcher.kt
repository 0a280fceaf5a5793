/*
 * Declares a file source that exposes a name, length, MD5 and byte channel, and splits a channel
 * into a flow of byte chunks.
 */
package utils

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.io.readByteArray

interface FileFetcher {
    val name : String
    fun length() : Long
    fun readChannel() : ByteReadChannel
    fun close()

    fun md5() : String
}

fun ByteReadChannel.toChunkedFlow(chunkSize: Int): Flow<ByteArray> = flow {
    while (!isClosedForRead) {
        // Each pass reads at most chunkSize bytes, so the last chunk can be shorter.
        val remaining = readRemaining(chunkSize.toLong())
        val chunk = remaining.readByteArray()
        // An empty read ends the flow even if the channel has not reported closed.
        if (chunk.isEmpty()) break
        emit(chunk)
    }
}
