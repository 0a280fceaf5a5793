package data.dao

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.area_close
import garsarel.composeapp.generated.resources.area_far

import data.models.camera.AllCameraConfiguration
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import data.models.camera.Language
import data.models.camera.UnitEnum

import io.github.aakira.napier.Napier

import org.jetbrains.compose.resources.getString

class CameraOperation {

    /**
     * Fetches all camera configuration data needed to build an AllCameraConfiguration model.
     * Returns null when the serial number or the area definition is missing.
     */
    suspend fun fetchConfiguration(): AllCameraConfiguration? {

        val sn = getSN()
        val isMirrored = getMirrorH()
        val resolution = getAnalogResolution()
        val fps = getAnalogFramerate()
        val firmwareVersion = getFirmwareVersion()
        // Overscan depends on the resolution read just before, so these two calls must stay in
        // this order.
        val overscan = getOverscanConfiguration(resolution)
        val area = getArea()
        val useDisclaimer: Boolean? = getEnableDisclaimer()
        val enableBoundingBox: Boolean = getBoundingBox()

        // Every value above has already been read before this check, so a missing serial number or
        // area still costs the full set of reads; only sn and area abort the build, while the
        // other values pass through even when absent.
        if (sn == null || area == null) {
            Napier.e("Missing required information")
            return null
        }

        val camera = Camera(
            sn = sn,
            position = area.position,
            isMirrored = isMirrored,
            resolution = resolution,
            fps = fps,
            firmwareVersion = firmwareVersion ?: "",
            overscan = overscan,
        )

        try {
            // GPIO alarms are optional: a read or mapping failure is logged and swallowed, so the
            // configuration is still returned with the camera's alarm state left as it was.
            getGpioConfiguration()?.let { camera.alarmFromGPIOConfiguration(it) }
        } catch (ex: Exception) {
            Napier.e("Error to mapping/getting GPIO configuration")
        }

        val areaFarString = getString(Res.string.area_far)
        val areaCloseString = getString(Res.string.area_close)
        val areas = Areas.fromJSONDA(area, areaFarString, areaCloseString)

        val globalConfiguration = CameraSettingsApp(
            unitOfMeasurement = UnitEnum.Metric,
            enableMapping = enableBoundingBox,
            needAcceptDisclaimer = useDisclaimer ?: false,
            version = "",
            language = Language.English

        )

        return AllCameraConfiguration(camera, areas, globalConfiguration)
    }

}
