/*
 * Serializable IO setting: path, inverted flag, optional comment.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class IoConfig(
    val path: String = "null",
    val inverted: Boolean = false,
    val comment: String? = null
)
