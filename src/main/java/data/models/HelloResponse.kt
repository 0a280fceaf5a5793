/*
 * Serializable response made of a string code and a ConnectedObjectDevice type.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class HelloResponse(
    val code: String,
    val type: ConnectedObjectDevice
)
