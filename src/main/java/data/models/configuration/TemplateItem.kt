/*
 * Serializable record holding a single share code string, serialized under the key shareCode.
 */
package data.models.configuration

import kotlinx.serialization.Serializable

@Serializable
data class TemplateItem(
    val shareCode : String
)
