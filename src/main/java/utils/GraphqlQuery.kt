/*
 * Serializable request body for a GraphQL POST: query text plus variables.
 */
package utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class GraphqlQuery(
    val query: String,
    val variables: Map<String, JsonElement> = mapOf(),
)
