/*
 * Deserializes a JSON object whose camera_firmware array lists the available firmware image
 * entries.
 */
package data.models.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirmwaresQueryResponse(
    @SerialName("camera_firmware")
    val firmwares: List<AvailableImageBin>
)
