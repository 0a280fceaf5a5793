/*
 * Decodes a single generated share-code result from a serialized response.
 */
package data.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property has no default, so input lacking the serialized key fails to decode.
 */
@Serializable
data class CameraSharingCodeShareCode(
    @SerialName("generate_share_code_for_camera_configuration")
    val generateShareCodeForCameraConfiguration: GenerateShareCodeForCameraConfiguration
)
