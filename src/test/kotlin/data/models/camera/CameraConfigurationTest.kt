/*
 * Checks two conversions of camera settings by round trip. Detection areas go to the camera's JSON
 * area format and back for both mounting positions. Alarm settings go to the GPIO configuration
 * and back for every combination of input type, output type and inversion.
 */
package data.models.camera

import kotlin.test.Test
import kotlin.test.assertEquals

class CameraConfigurationTest {
    /**
     * Ids are blanked and areas sorted by position name, so neither ids nor list order count in
     * the comparison.
     */
    private fun Areas.comparable() = all().map { it.copy(id = "") }.sortedBy { it.position?.name }

    @Test
    fun areasKeepTheirSizeAndPlaceThroughTheCameraFormat() {
        val areas = Areas()
            .addArea(Area(width = 2.0, height = 3.0, lateralOffset = 0.5, sensitivity = AreaSensitivity.high), "close", "far")
            .addArea(Area(width = 4.0, height = 5.0, lateralOffset = -1.0), "close", "far")
        // For REAR, the close area is 2 wide at lateral offset 0.5 and spans -1.5 to 0.5, which
        // centres it at -0.5, the opposite sign of its offset. Lengths stack from 0: close runs 0
        // to 3, and far, with height 5, runs 3 to 8.
        val jsonDA = Areas.toJSONDA(areas, CameraPositionEnum.REAR)

        assertEquals(listOf(-1.5, 0.5), jsonDA.closeArea?.width)
        assertEquals(listOf(0.0, 3.0), jsonDA.closeArea?.length)
        assertEquals(listOf(3.0, 8.0), jsonDA.farArea?.length)
        for (position in listOf(CameraPositionEnum.FRONT, CameraPositionEnum.REAR))
            assertEquals(areas.comparable(), Areas.fromJSONDA(Areas.toJSONDA(areas, position), "far", "close").comparable(), "$position")
    }

    @Test
    fun alarmSettingsSurviveTheGpioConfiguration() {
        val outputAreas = mapOf(1 to AreaPositionEnum.close, 2 to AreaPositionEnum.far, 3 to AreaPositionEnum.any)
        for (input in AlarmInputType.entries) for (output in AlarmOutputType.entries) for (inverted in listOf(false, true)) {
            val camera = Camera(alarmInputType = input, alarmOutputType = output, invertedAlarmOutputsConfigs = inverted, alarmOutputAreas = outputAreas)
            // A fresh Camera reads the configuration back, so every value checked must come from
            // the GPIO data and not from the camera that wrote it.
            val read = Camera().alarmFromGPIOConfiguration(camera.alarmConfigurationToGPIO())

            val case = "$input $output inverted=$inverted"
            assertEquals(input, read.alarmInputType, case)
            assertEquals(output, read.alarmOutputType, case)
            assertEquals(inverted, read.invertedAlarmOutputsConfigs, case)
            // Output areas are compared only when the output type is AREAS.
            if (output == AlarmOutputType.AREAS) assertEquals(outputAreas, read.alarmOutputAreas, case)
        }
    }
}
