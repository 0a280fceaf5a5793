/*
 * Holds three on/off output flags and turns each into a voltage label. The inverted mode swaps
 * which flag state reads as 0V.
 */
package data.models.camera

data class OutputSettings(
    val output1: Boolean,
    val output2: Boolean,
    val output3: Boolean,
) {
    /**
     * Each flag is mapped the same way: output1 true gives "12V-24V" normally, but "0V" when
     * inverted is true.
     */
    fun toLabels(inverted: Boolean): Triple<String, String, String> {
        val out1 = if (inverted) {
            if (output1) "0V" else "12V-24V"
        } else {
            if (output1) "12V-24V" else "0V"
        }

        val out2 = if (inverted) {
            if (output2) "0V" else "12V-24V"
        } else {
            if (output2) "12V-24V" else "0V"
        }

        val out3 = if (inverted) {
            if (output3) "0V" else "12V-24V"
        } else {
            if (output3) "12V-24V" else "0V"
        }

        return Triple(out1, out2, out3)
    }
}
