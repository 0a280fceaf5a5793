/*
 * Network progress phases, each with a display label and whether a progress indicator applies
 * (default false).
 */
package ui.connect

enum class NetworkState(val value: String, val withProgress: Boolean = false) {
    Connecting("Connecting", true),
    Identify("Identifying", true),
    Connected("Connected", false),
    Transferring("Transferring", false),
    Download("Downloading", true),
    Upload("Uploading", true),
    Done("Done", false),
    Failed("Failed", false)
}
