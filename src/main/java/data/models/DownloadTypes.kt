/*
 * Serializable enum of the two download kinds, archive and video.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadTypes {
    ARCHIVE,
    VIDEO
}
