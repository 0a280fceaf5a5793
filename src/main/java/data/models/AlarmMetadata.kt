package data.models

import kotlinx.serialization.Serializable

/**
 * One alarm raised during a video; only their count is shown.
 */
@Serializable
data class AlarmMetadata(val timestamp: Long)
