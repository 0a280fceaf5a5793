/*
 * Exposes a local File through the FileFetcher interface: length, name and a Ktor byte channel
 * come straight from the file, and md5 streams the file once more to build a hex checksum.
 */
package utils

import io.ktor.util.cio.readChannel
import io.ktor.utils.io.ByteReadChannel
import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest

class JvmFileFetcher(private val input: File):FileFetcher {
    override fun length(): Long {
        return input.length()
    }

    override fun readChannel(): ByteReadChannel {
        return input.readChannel()
    }

    override val name: String
        get() {
            return input.name
        }

    override fun close() {

    }

    override fun md5(): String {
        val md = MessageDigest.getInstance("MD5")
        val inputStream = FileInputStream(input)
        val dis = DigestInputStream(inputStream, md)
        // Reading the whole stream feeds every byte into the digest
        dis.use {
            it.readBytes()
        }
        val digest = md.digest()
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
        // characters; byte 0x0a becomes "0a".
        return digest.joinToString("") { "%02x".format(it) }
    }

}
