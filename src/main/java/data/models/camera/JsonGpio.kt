/*
 * Converts a camera's alarm settings to and from a serializable GPIO layout of one input and three
 * outputs, each stored as an IoConfig path string plus an inverted flag. The computed getters read
 * those strings back into modes, an inversion flag and an area map. fromAlarmConfiguration writes
 * the same strings that the getters match, so any change on one side must be mirrored on the
 * other.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
data class JsonGpio(
    var in1: IoConfig = IoConfig(),
    var out1: IoConfig = IoConfig(),
    var out2: IoConfig = IoConfig(),
    var out3: IoConfig = IoConfig()
) {
    /**
     * Any path other than "dis_input" or "true" falls back to DEFAULT, so an unrecognised input
     * path is never reported as an error.
     */
    val inputMode: AlarmInputType get() {
        return when {
            in1.path == "dis_input" && !in1.inverted -> AlarmInputType.DEFAULT
            in1.path == "dis_input" && in1.inverted -> AlarmInputType.INVERTED
            in1.path == "true" -> AlarmInputType.FORCED
            else -> AlarmInputType.DEFAULT
        }
    }

    /**
     * Cases are matched in order, with AREAS as the catch-all. An AREAS setup whose area 1 is any
     * and whose areas 2 and 3 are none writes "alarm_any", "null", "null" and reads back as
     * WARNING. One with all areas none reads back as DEFAULT.
     */
    val outputMode: AlarmOutputType get() {
        return when {
            out1.path == "null" && out2.path == "null" && out3.path == "null" -> AlarmOutputType.DEFAULT
            out1.path == "alarm_any" && out2.path == "null" && out3.path == "null" -> AlarmOutputType.WARNING
            out1.path == "alarm_or_autodiag_any" && out2.path == "alarm_or_autodiag_any" && out3.path == "autodiag_any" -> AlarmOutputType.BUZZER
            else -> AlarmOutputType.AREAS
        }
    }

    /**
     * Only out1's flag is consulted, although in BUZZER out2 normally carries the opposite flag.
     */
    val isOutputsInverted get() = AlarmOutputType.isInvertedOutput(outputMode, out1.inverted)

    /**
     * Keys are the output numbers 1 to 3. For example, "alarm_closeArea" gives close, while
     * "alarm_or_autodiag_any" reduces to "or_autodiag_any" and gives none.
     */
    val outputAreas get() = mapOf(
        1 to getAreaPosition(out1.path),
        2 to getAreaPosition(out2.path),
        3 to getAreaPosition(out3.path),
    )

    companion object {
        // Any area without a listed path, such as none, becomes the string "null", which
        // outputMode counts as an unused output.
        private fun getAreaPath(area: AreaPositionEnum) = when (area) {
            AreaPositionEnum.any -> "alarm_any"
            AreaPositionEnum.autodiag_any -> "autodiag_any"
            AreaPositionEnum.far -> "alarm_farArea"
            AreaPositionEnum.close -> "alarm_closeArea"
            else -> "null"
        }

        // Strips the "alarm_" prefix and "area" suffix, e.g. "alarm_farArea" -> "far"
        private fun getAreaPosition(path: String) = when (path.lowercase().replace("alarm_", "").replace("area", "")) {
            "any" -> AreaPositionEnum.any
            "autodiag_any" -> AreaPositionEnum.autodiag_any
            "far" -> AreaPositionEnum.far
            "close" -> AreaPositionEnum.close
            else -> AreaPositionEnum.none
        }

        fun fromAlarmConfiguration(camera: Camera): JsonGpio {
            // Starts from default IoConfig values, which the two switches below replace for in1
            // and all three outputs on each listed type.
            val output = JsonGpio()

            when (camera.alarmInputType) {
                AlarmInputType.DEFAULT -> output.in1 = IoConfig(path = "dis_input", inverted = false)
                AlarmInputType.INVERTED -> output.in1 = IoConfig(path = "dis_input", inverted = true)
                AlarmInputType.FORCED -> output.in1 = IoConfig(path = "true", inverted = false)
            }

            when (camera.alarmOutputType) {
                AlarmOutputType.DEFAULT -> {
                    output.out1 = IoConfig(path = "null", inverted = false)
                    output.out2 = IoConfig(path = "null", inverted = false)
                    output.out3 = IoConfig(path = "null", inverted = false)
                }

                AlarmOutputType.WARNING -> {
                    output.out1 = IoConfig(path = "alarm_any", inverted = false)
                    output.out2 = IoConfig(path = "null", inverted = false)
                    output.out3 = IoConfig(path = "null", inverted = false)
                }

                AlarmOutputType.BUZZER -> {
                    output.out1 = IoConfig(path = "alarm_or_autodiag_any", inverted = false)
                    output.out2 = IoConfig(path = "alarm_or_autodiag_any", inverted = true)
                    output.out3= IoConfig(path = "autodiag_any", inverted = false)
                }

                AlarmOutputType.AREAS -> {
                    // An output number missing from alarmOutputAreas is treated as none and so is
                    // written as "null".
                    output.out1 = IoConfig(path = getAreaPath(camera.alarmOutputAreas[1] ?: AreaPositionEnum.none), inverted = false)
                    output.out2 = IoConfig(path = getAreaPath(camera.alarmOutputAreas[2] ?: AreaPositionEnum.none), inverted = false)
                    output.out3 = IoConfig(path = getAreaPath(camera.alarmOutputAreas[3] ?: AreaPositionEnum.none), inverted = false)
                }
            }

            // Runs after the type switch so it flips every output, including out2 in BUZZER, which
            // ends up non-inverted. WARNING and BUZZER store the flag flipped, as isOutputsInverted
            // reads it.
            if (AlarmOutputType.isInvertedOutput(camera.alarmOutputType, camera.invertedAlarmOutputsConfigs)) {
                output.out1 = output.out1.copy(inverted = !output.out1.inverted)
                output.out2 = output.out2.copy(inverted = !output.out2.inverted)
                output.out3 = output.out3.copy(inverted = !output.out3.inverted)
            }

            return output
        }

    }

}
