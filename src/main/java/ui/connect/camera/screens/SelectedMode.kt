/*
 * Parses a stored mode string such as "1" into OUTPUT; null or unmatched strings give INPUT.
 */
package ui.connect.camera.screens

enum class SelectedMode(val value: Int) {
    INPUT(0),
    OUTPUT(1),
    ;

    companion object {
        fun fromValue(value: String?): SelectedMode {
            return entries.firstOrNull { it.value.toString() == value } ?: INPUT
        }
    }
}
