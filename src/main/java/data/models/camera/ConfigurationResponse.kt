/*
 * Generic reply holding status and nonce, with an optional result map of T values.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationResponse<T>(
    val type: String,
    val result: Map<String, T>? = null,
    val status: String,
    val nonce: Int
)
