/*
 * Serializable wrapper for one Long id, required when decoding.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class SessionId(val id: Long)
