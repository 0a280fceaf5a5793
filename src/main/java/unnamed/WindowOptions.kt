/*
 * Title, size and resizability for extra windows; LANDSCAPE swaps the default height and width.
 */
package unnamed

data class WindowOptions(
    val title: String,
    val height: Int = 1000,
    val width: Int = 500,
    val resizable: Boolean = false
) {
    companion object {
        val PORTRAIT = WindowOptions("BXTApp")
        val LANDSCAPE = WindowOptions("BXTApp", 500, 1000)
    }
}
