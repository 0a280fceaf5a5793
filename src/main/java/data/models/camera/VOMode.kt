/*
 * A serializable enum of two modes; kotlinx serialization writes each one as its constant name.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class VOMode {
    cvbs,
    ahd,
}
