/*
 * Holds immutable UI state for editing a template, with defaults for an idle, unsaved, unshared
 * template and no error.
 */
package ui.template

import ui.connect.CameraState

/**
 * Every property is val, so updates go through copy().
 */
data class EditTemplateState(
    val saving: Boolean = false,
    val error: String? = null,
    val loading: Boolean = false,
    val camera: CameraState = CameraState.default(),
    val templateId: String = "",
    val companyShared: Boolean = false,
    val isSystemTemplate: Boolean = false,
    val templateName: String = "",
    val generateSharingCode: Boolean = false,
    val sharingCode: String = "",
    val canShareTemplateWithCompany: Boolean = false,
)
