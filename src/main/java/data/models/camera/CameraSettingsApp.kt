/*
 * Holds app-side camera display options as a serializable data class whose defaults fill in any
 * field absent when decoding.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class CameraSettingsApp(
    var unit: UnitEnum = UnitEnum.Metric,
    val boundingBox: Boolean = false,
    val disclaimer: Boolean = false,
    val disclaimerImage: String = "",
    var language: Language = Language.English,
    var requiredFeedbackAtEnd: Boolean = true
)
