package data.dao

import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraPositionEnum
import data.models.camera.CameraSettingsApp
import data.models.camera.ConfigParam
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import kotlinx.coroutines.delay

/**
 * Pushes configuration to the camera through the shared HttpClient; the caller owns the client.
 */
class CameraOperation(
    private val client: HttpClient
) {

    /****************************************************************
     * send all the custom configuration to the camera at the url
     ***************************************************************/
    suspend fun sendConfiguration(
        camera: Camera,
        areas: Areas,
        settings: CameraSettingsApp
    ) {
        // SET AREA
        val jsonDA = if (camera.position == CameraPositionEnum.FRONT || camera.position == CameraPositionEnum.REAR) {
            // Only FRONT and REAR build the detection area from the camera's own position; any
            // other position falls back to FRONT below.
            Areas.toJSONDA(type = areas, camera.position)
        } else {
            Napier.d("Position of the camera forced to be FRONT.")
            Areas.toJSONDA(type = areas, CameraPositionEnum.FRONT)
        }
        setDetectionArea(jsonDA)

        // MIRROR H
        setMirrorH(camera.mirroredImage)

        // FPS
        setAnalogFramerate(camera.fps)

        // RESOLUTION
        setAnalogResolution(camera.resolution)

        // DISCLAIMER
        setEnableDisclaimer(settings.disclaimer)

        // Bounding box
        setBoundingBox(settings.boundingBox)

        // GPIO
        val jsonGpio = camera.alarmConfigurationToGPIO()
        setGpioConfiguration(jsonGpio)

        // overscan
        sendOverscan(camera.overscan, camera.resolution)
        // Restart
        controlOperation(ConfigParam.RESTART_APPLICATION)

        // Pauses 2 seconds after the restart request so the method only returns once the
        // application has had time to come back up with the new configuration.
        delay(2000)
    }

    // The device is the target camera when it answers with a serial number
    suspend fun isTargetCamera(): Boolean {
        // Any non-null answer counts, even an empty string; null means no serial number was
        // returned.
        val getSerialNumberValue: String? = requestConfiguration<String>(ConfigParam.SN)
        return getSerialNumberValue != null

    }
}
