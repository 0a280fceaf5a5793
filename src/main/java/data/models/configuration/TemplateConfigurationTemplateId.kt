/*
 * Serializable wrapper carrying one template identifier string, encoded under the key templateId.
 */
package data.models.configuration

import kotlinx.serialization.Serializable

@Serializable
data class TemplateConfigurationTemplateId(
    val templateId : String
)
