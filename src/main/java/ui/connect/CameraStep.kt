/*
 * Names the five camera setup stages, which CameraState collects in checkedSteps.
 */
package ui.connect

enum class CameraStep {
    SETTINGS,
    AREAS,
    ALARMS,
    FEED,
    UPDATE
}
