/*
 * Serializable GraphQL reply in which data may be null and errors default to an empty list of
 * string-keyed maps.
 */
package utils

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlAnswer<T>(val data: T? = null, val errors: List<Map<String, String>> = emptyList())
