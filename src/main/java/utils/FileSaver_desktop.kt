package utils

import com.mohamedrejeb.calf.io.KmpFile

/**
 * A null folder gives a saver that writes nothing.
 */
actual fun fileSaver(folder: KmpFile?): FileSaver = FileSaverDesktop(folder)

actual fun shouldShowFilePicker(): Boolean {
    return true
}
