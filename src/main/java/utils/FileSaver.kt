/*
 * Declares a file writer that takes a name and appended byte chunks, and can be closed or deleted.
 */
package utils

interface FileSaver {
    fun setFilename(name : String)

    fun append(data : ByteArray)

    fun close()

    fun delete()
}
