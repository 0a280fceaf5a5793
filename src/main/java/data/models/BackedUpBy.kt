/*
 * Serializable user id and full name, with a timestamp that may be absent.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class BackedUpBy(
    val userId: String,
    val fullName: String,
    val timestamp: Long?= null
)
