/*
 * Holds one downloadable firmware image decoded from JSON, with a local download flag kept beside
 * the server fields.
 */
package data.models.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The name property is read from the changelog key, and isDownloaded starts false when the JSON
 * omits it.
 */
@Serializable
data class AvailableImageBin(
    @SerialName("id")
    val id: Int,

    @SerialName("changelog")
    val name: String,

    @SerialName("file_id")
    val fileId: String,

    @SerialName("version_string")
    val version: String,

    @SerialName("current_to_use")
    val isCurrent: Boolean,

    var isDownloaded: Boolean = false,
) {
    /**
     * The label the firmware list shows for this image.
     */
    override fun toString(): String = "$version - $name"
}
