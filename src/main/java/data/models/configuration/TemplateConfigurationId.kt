/*
 * Serializable wrapper that carries only a template configuration's id.
 */
package data.models.configuration

import kotlinx.serialization.Serializable

@Serializable
data class TemplateConfigurationId (
    val id: String
)
