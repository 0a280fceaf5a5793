/*
 * Decodes an update reply, mapping its update_camera_configuration_by_pk field onto the response
 * property through SerialName.
 */
package data.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateConfigurationResponse(
    @SerialName("update_camera_configuration_by_pk")
    val response : TemplateConfigurationId
)
