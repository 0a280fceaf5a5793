/*
 * Desktop wiring: every saver is a FileSaverDesktop for the given folder, and the file picker is
 * always shown.
 */
package utils

import com.mohamedrejeb.calf.io.KmpFile

fun fileSaver(folder: KmpFile?): FileSaver = FileSaverDesktop(folder)

fun shouldShowFilePicker(): Boolean {
    return true
}
