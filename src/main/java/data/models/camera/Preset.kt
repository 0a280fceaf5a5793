/*
 * A named set of four overscan margins whose string form is only its name.
 */
package data.models.camera

data class Preset(
    val name: String,
    val top: Int,
    val bottom: Int,
    val left: Int,
    val right: Int,
) {
    override fun toString(): String {
        return name
    }
}
