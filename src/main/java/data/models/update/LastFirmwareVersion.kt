/*
 * Reads the camera_firmware JSON array as a list of version-string entries.
 */
package data.models.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LastFirmwareVersion(
    @SerialName("camera_firmware")
    val firmwares: List<ImageVersion>
)
