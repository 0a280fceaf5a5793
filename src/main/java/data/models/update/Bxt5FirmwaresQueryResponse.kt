/*
 * Wraps the JSON reply whose bxt5_firmware array decodes into a list of firmware image entries.
 */
package data.models.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Bxt5FirmwaresQueryResponse(
    @SerialName("bxt5_firmware")
    val firmwares: List<AvailableImageBin>
)
