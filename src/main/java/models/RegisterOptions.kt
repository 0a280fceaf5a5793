/*
 * Serializable options carrying a default role name and a string-to-string metadata map.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class RegisterOptions (
    val defaultRole: String,
    val metadata: Map<String, String>,
)
