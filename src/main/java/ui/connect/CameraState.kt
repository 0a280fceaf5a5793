package ui.connect

import data.models.camera.Area
import data.models.camera.AreaPosition
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraPositionEnum
import data.models.camera.CameraSettingsApp
import data.models.camera.FPSEnum
import data.models.camera.OverscanValues
import data.models.camera.ResolutionEnum

/**
 * Immutable UI state for the camera setup flow, and every field has a default so CameraState()
 * builds without arguments. The default camera holds a placeholder serial, and two 1.0 by 1.0 areas,
 * one close and one far.
 */
data class CameraState(
    val camera: Camera = Camera(
        serial = "123-456-789",
        position = CameraPositionEnum.REAR,
        resolution = ResolutionEnum.R1080P,
        overscan = OverscanValues(0, 0, 0, 0),
        fps = FPSEnum.FPS_30
    ),
    val needUpdate: Boolean = false,
    val areas: Areas = Areas(
        listOf(
            Area().apply {
                name = "Area 1"
                height = 1.0
                width = 1.0
                position = AreaPosition.close
            },
            Area().apply {
                name = "Area 2"
                height = 1.0
                width = 1.0
                position = AreaPosition.far
                // Only the far area is shifted vertically; the close area keeps the Area default
                // offset.
                verticalOffset = 1.0
            }
        )
    ),
    val checkedSteps: List<CameraStep> = emptyList(),
    val globalSettings: CameraSettingsApp = CameraSettingsApp(),
    val lastSoftwareVersion: String = "1.0.0",
    val updateProgress: Float = 0f,
    val sendingOverscan: Boolean = false,
    val showProgressSending: Boolean = false,
) {
    companion object {
        /**
         * Starts from the no-argument state but clears the camera serial to "" and keeps a single
         * close area, so it differs from CameraState() in exactly those two fields.
         */
        fun default(): CameraState {
            val localArea = Area().apply {
                name = "Area 1"
                height = 1.0
                width = 1.0
                position = AreaPosition.close
            }

            return CameraState().copy(
                camera = Camera(
                    serial = "",
                    position = CameraPositionEnum.REAR,
                    resolution = ResolutionEnum.R1080P,
                    overscan = OverscanValues(0, 0, 0, 0),
                    fps = FPSEnum.FPS_30
                ),
                areas = Areas(listOf(localArea)),
            )
        }
    }
}
