/*
 * Decodes the response to creating one configuration.
 */
package data.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The required insert_camera_configuration_one key is read into the response property.
 */
@Serializable
data class CreateConfigurationResponse(
    @SerialName("insert_camera_configuration_one")
    val response: TemplateConfigurationId
)
