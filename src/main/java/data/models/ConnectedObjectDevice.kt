/*
 * Serializable enumeration of two device kinds, encoded by their constant names.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectedObjectDevice {
    CAMERA,
    OSD;
}
