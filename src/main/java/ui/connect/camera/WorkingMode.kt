/*
 * Names the two working modes: template and configuration.
 */
package ui.connect.camera

enum class WorkingMode {
    TEMPLATE,
    CONFIGURATION,
}
