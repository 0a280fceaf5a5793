/*
 * Builds the desktop FileFetcher by wrapping the picked KmpFile's underlying file in
 * JvmFileFetcher.
 */
package utils

import com.mohamedrejeb.calf.io.KmpFile

fun fileFetcher(source: KmpFile): FileFetcher {
    return JvmFileFetcher(source.file)
}
