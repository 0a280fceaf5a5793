/*
 * Maps the serialized field clone_camera_configuration_by_share_code onto the result property,
 * typed as TemplateConfigurationTemplateId.
 */
package data.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TemplateCloneConfigurationId (
    @SerialName(value = "clone_camera_configuration_by_share_code")
    val result: TemplateConfigurationTemplateId
)
