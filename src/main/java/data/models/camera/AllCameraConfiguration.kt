/*
 * Bundles camera, areas and app settings into one serializable configuration, each defaulting to a
 * new instance.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class AllCameraConfiguration(val camera: Camera = Camera(), val areas: Areas = Areas(), val cameraSettingsApp: CameraSettingsApp = CameraSettingsApp())
