package utils

import com.mohamedrejeb.calf.io.KmpFile
import java.io.File

class FileSaverDesktop(private val target: KmpFile?) : FileSaver {
    private var file: File? = null

    override fun setFilename(name: String) {
        // Without a target no file exists, so append and delete do nothing.
        if (target == null) return
        // Prefix with the target's name unless it is already the last path segment
        val targetFilename = if (target.file.name.isNotBlank() && target.file.name != target.file.path.split("/")
                .last()
        ) {
            "${target.file.name}_${name}"
        } else {
            name
        }.replace(":", "_").replace("/", "_")
        // A picked file saves beside it, in its parent folder.
        val realTarget = if (target.file.isDirectory) {
            target.file
        } else {
            target.file.parentFile
        }
        file = File(realTarget, targetFilename)
        // Starts the file empty, so saving the same name again replaces it instead of appending.
        file?.writeBytes(ByteArray(0))
    }

    override fun append(data: ByteArray) {
        file?.appendBytes(data)
    }

    override fun close() {

    }

    override fun delete() {
        try {
            file?.delete()
        } catch (e: Throwable) {
            println("Error deleting file: ${e.localizedMessage}")
        }
    }
}
