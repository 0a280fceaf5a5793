/*
 * Defines the alarm output modes, each holding up to three OutputSettings, plus helpers that
 * interpret a received output state and label output voltages.
 */
package data.models.camera

enum class AlarmOutputType(val settings1: OutputSettings?, val settings2: OutputSettings?, val settings3: OutputSettings?) {
    /**
     * DEFAULT and WARNING leave the third output's settings null, so callers must handle a missing
     * third entry.
     */
    DEFAULT(OutputSettings(false, false, false), OutputSettings(false, false, false), null),
    WARNING(OutputSettings(true, false, false), OutputSettings(false, false, false), null),
    BUZZER(OutputSettings(true, false, false), OutputSettings(false, true, false), OutputSettings(true,false,true)),
    AREAS(OutputSettings(false, false, false), OutputSettings(false, false, false), OutputSettings(false, false, false));

    companion object {
        /**
         * Returns the received state unchanged for DEFAULT and AREAS and negated for WARNING and
         * BUZZER; e.g. WARNING with true yields false.
         */
        fun isInvertedOutput(outputType: AlarmOutputType, receivedStateForOutput1: Boolean): Boolean {
            return when (outputType) {
                AlarmOutputType.DEFAULT -> receivedStateForOutput1
                AlarmOutputType.WARNING -> !receivedStateForOutput1
                AlarmOutputType.BUZZER -> !receivedStateForOutput1
                AlarmOutputType.AREAS -> receivedStateForOutput1
            }
        }

        /**
         * An active output reads 12V-24V and an inactive one 0V, swapped when inverted is true;
         * e.g. inverted with output1 true gives first 0V, and all defaults give three 0V labels.
         */
        fun getSettingsForAreas(
            inverted: Boolean = false,
            output1: Boolean = false,
            output2: Boolean = false,
            output3: Boolean = false
        ): Triple<String, String, String> {
            return if (inverted) {
                Triple(
                    first = if (output1) "0V" else "12V-24V",
                    second = if (output2) "0V" else "12V-24V",
                    third = if (output3) "0V" else "12V-24V"
                )
            } else {
                Triple(
                    first = if (output1) "12V-24V" else "0V",
                    second = if (output2) "12V-24V" else "0V",
                    third = if (output3) "12V-24V" else "0V"
                )
            }
        }
    }
}
