/*
 * Serializable model carrying a company name as its one required field.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class Company (
    val name : String
)
