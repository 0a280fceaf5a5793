/*
 * Lists next steps; each singleton entry carries one mutable, process-wide value.
 */
package ui.connect.camera

enum class NextStep(var value: Any? = null) {
    AREAS,
    DONE,
    AREA_SETTINGS,
    CAMERA_SETTINGS,
    ALARM_SETTINGS,
    CAMERA_FIRMWARE_UPDATE,
    ALARM_SETTINGS_OVERSCAN,
    CAMERA_FEED,
}
