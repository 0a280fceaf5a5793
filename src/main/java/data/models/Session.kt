/*
 * Serializable tokens plus their User; all three fields required when decoding.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class Session(
    val accessToken: String,
    val refreshToken: String,
    val user: User
)
