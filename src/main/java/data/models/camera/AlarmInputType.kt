/*
 * Maps each alarm input mode to up and down flags; FORCED sets both.
 */
package data.models.camera

enum class AlarmInputType(val up: Boolean, val down: Boolean) {
    DEFAULT(true,  false),
    INVERTED(false, true),
    FORCED(true, true)
}
