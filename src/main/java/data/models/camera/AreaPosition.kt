/*
 * Serializable area position whose constants carry codes: close 0, far 1, unknown 2.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class AreaPosition(val value: Int) {
    close(0),
    far(1),
    unknown(2)
}
