/*
 * Maps the version_string field of a JSON object to a plain string.
 */
package data.models.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageVersion(
    @SerialName("version_string")
    val version: String
)
