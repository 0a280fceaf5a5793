/*
 * Maps the serialized field delete_camera_configuration_by_pk onto the response property, typed as
 * TemplateConfigurationId.
 */
package data.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteConfigurationResponse(
    @SerialName(value = "delete_camera_configuration_by_pk")
    val response: TemplateConfigurationId
)
