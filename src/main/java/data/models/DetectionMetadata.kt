/*
 * Serializable record holding a detection type and camera with a timestamp and count.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class DetectionMetadata(
    val timestamp: Long,
    val detectionType: String,
    val camera: String,
    val count: Int,
)
