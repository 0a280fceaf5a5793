/*
 * Serializable request body carrying a video URL, a full name and a user id.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class DownloadedVideoPostBody(
    val videoUrl: String,
    val fullName: String,
    val userId: String
)
