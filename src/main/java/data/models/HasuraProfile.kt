/*
 * Serializable model that wraps a single Company value.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class HasuraProfile(
    val company: Company
)
