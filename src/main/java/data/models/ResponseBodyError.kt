/*
 * Serializable error response with a numeric status, a message and error text; decoding fails if
 * any of them is missing.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseBodyError(
    val status: Int,
    val message: String,
    val error: String,
)
