/*
 * Lists the supported resolutions, each carrying its display string.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class ResolutionEnum(val value: String) {
    R720P("720P"),
    R1080P("1080P");

    companion object {
        fun fromString(value: String): ResolutionEnum {
            // Matching ignores case, so "1080p" gives R1080P, and any other string throws
            // IllegalArgumentException.
            return when (value.uppercase()) {
                "720P" -> R720P
                "1080P" -> R1080P
                else -> throw IllegalArgumentException("Invalid value")
            }
        }
    }
}
