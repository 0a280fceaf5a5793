package data.models

import kotlinx.serialization.Serializable

/**
 * A model class representing a user in Hasura.
 * Includes properties for user identification and profile information.
 */

@Serializable
data class UserHasura(
    val id: String,
    val email: String,
    val profiles: List<HasuraProfile> = emptyList()
)
