/*
 * Two-value enum that kotlinx serialization writes using each constant's lowercase name.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class OutputTriggerType {
    output1, output2
}
