package utils

import io.ktor.utils.io.ByteReadChannel

/**
 * One source file to be read as a stream. The length and digest are exposed alongside it, and
 * close releases whatever the implementation holds open.
 */
interface FileFetcher {
    val name : String
    fun length() : Long
    fun readChannel() : ByteReadChannel
    fun close()

    fun md5() : String
}
