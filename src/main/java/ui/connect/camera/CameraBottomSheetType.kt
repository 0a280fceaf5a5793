/*
 * Defines the two bottom sheet kinds for the camera screen as enum constants.
 */
package ui.connect.camera

enum class CameraBottomSheetType {
    PICK_TEMPLATE_TO_LOAD_IN_CAMERA,
    FEEDBACK
}
