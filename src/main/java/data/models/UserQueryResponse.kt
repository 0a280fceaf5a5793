/*
 * Serializable wrapper that holds a list of UserHasura records under the field name users.
 */
package data.models

import kotlinx.serialization.Serializable

/**
 * The users list has no default value, so a serialized form without it fails to decode.
 */
@Serializable
data class UserQueryResponse(val users: List<UserHasura>)
