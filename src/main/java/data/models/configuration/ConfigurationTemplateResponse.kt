/*
 * Decodes a response holding a list of template configurations.
 */
package data.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key camera_configuration maps to the configurations property, and an empty list
 * decodes normally.
 */
@Serializable
data class ConfigurationTemplateResponse(
    @SerialName("camera_configuration")
    val configurations: List<TemplateConfiguration>
)
