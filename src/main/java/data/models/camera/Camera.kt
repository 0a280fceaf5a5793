/*
 * Stores one camera's serializable settings and converts its alarm settings to and from a JsonGpio
 * record. The alarm fields are var, so applying a GPIO record changes this instance in place.
 * updateNeeded checks a given firmware version against the stored one.
 */
package data.models.camera

import io.github.aakira.napier.Napier
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing fields. alarmOutputAreas starts with
 * keys 1 to 3, each mapped to none.
 */
@Serializable
data class Camera(
    val serial: String = "",
    val position: CameraPositionEnum = CameraPositionEnum.REAR,
    val mirroredImage: Boolean = false,
    val resolution: ResolutionEnum = ResolutionEnum.R1080P,
    val fps: FPSEnum = FPSEnum.FPS_30,
    val version: String = "",
    val overscan: OverscanValues = OverscanValues(0, 0, 0, 0),
    var alarmInputType: AlarmInputType = AlarmInputType.DEFAULT,
    var alarmOutputType: AlarmOutputType = AlarmOutputType.DEFAULT,
    var invertedAlarmOutputsConfigs: Boolean = false,
    var alarmOutputAreas: Map<Int, AreaPositionEnum> = mapOf(Pair(1, AreaPositionEnum.none),Pair(2, AreaPositionEnum.none),Pair(3, AreaPositionEnum.none))
) {
    /**
     * Overwrites the four alarm fields on this same object rather than a copy and returns it for
     * chaining.
     */
    fun alarmFromGPIOConfiguration(gpio: JsonGpio) : Camera {
        alarmInputType = gpio.inputMode
        alarmOutputType = gpio.outputMode
        alarmOutputAreas = gpio.outputAreas
        invertedAlarmOutputsConfigs = gpio.isOutputsInverted
        return this
    }

    fun alarmConfigurationToGPIO(): JsonGpio {
        return JsonGpio.fromAlarmConfiguration(this)
    }

    /**
     * Returns true if a firmware update is needed, based on comparing the provided last firmware version
     * with the current version.
     */
    fun updateNeeded(lastFwVersion: String): Boolean {
        Napier.d("Comparing versions: lastFwVersion=$lastFwVersion, currentVersion=$version")
        // An empty version means no update. Otherwise any case-insensitive difference counts:
        // "v2.1" against "V2.1" gives false, and "2.0" against "2.1" gives true, since no ordering
        // is compared.
        if(lastFwVersion.isEmpty())
            return false
        return try{
            !lastFwVersion.equals(this.version, ignoreCase = true)
        } catch (e: Exception){
            Napier.e("Error while comparing versions", e)
            false
        }
    }

}
