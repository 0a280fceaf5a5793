/*
 * Backs a template list screen and a template editor with two state flows, and uses a
 * HasuraOperation to load, clone, share, save and delete template configurations. List actions
 * write to `state`. Editor actions write to `detailState`, where loadTemplate fills a CameraState,
 * the update methods replace parts of it through copy, and saveTemplate turns it back into an
 * AllCameraConfiguration. Each backend call runs in viewModelScope through safeLaunch. Failures
 * show up as an error key, a log entry or an onError callback.
 */
package ui.template

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import data.dao.HasuraOperation
import data.models.camera.AllCameraConfiguration
import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import data.models.camera.OverscanValues

import io.github.aakira.napier.Napier

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

import ui.connect.CameraState

import utils.safeLaunch

class TemplateViewModel(private val hasuraOperation: HasuraOperation) : ViewModel() {

    /**
     * List screen state: loading flag, sorted templates, the caller's profile and an error key
     * that resetError clears.
     */
    val state = MutableStateFlow(TemplatesState())
    /**
     * Editor state: the edited CameraState, template id, name, sharing flags, sharing code and the
     * loading and saving flags.
     */
    val detailState = MutableStateFlow(EditTemplateState())

    fun getTemplates() {
        viewModelScope.safeLaunch {
            try {
                val profile = hasuraOperation.getProfileFromBearer()
                // The profile is fetched once, and state is rewritten on each emission of this
                // flow. sortedBy is stable, so the second sort keeps the first sort's order inside
                // each group. For example, two non-system templates end up after every system
                // template, the one that cannot be deleted first.
                hasuraOperation.getTemplateConfiguration()
                    .collect { templates ->
                        // System templates first, then templates the user cannot delete
                        state.value = state.value.copy(
                            isLoading = false,
                            templates = templates
                                .sortedBy { it.canBeDeleted(profile?.claims?.userId) }
                                .sortedBy { !it.systemConfiguration },
                            bearerInformations = profile
                        )
                    }
            } catch (e: Exception) {
                // A failed load clears the spinner and shows the error. The list and profile from
                // the last emission are kept.
                state.value = state.value.copy(isLoading = false, error = e.message ?: "an_error_occurred")
            }
        }
    }

    /**
     * Clears the list error after the UI has shown it. getTemplates never clears it itself.
     */
    fun resetError() {
        state.value = state.value.copy(error = null)
    }

    /**
     * Clears the editor error that saveTemplate sets.
     */
    fun resetErrorDetail() {
        detailState.value = detailState.value.copy(error = null)
    }
    /**
     * The list is reloaded even when the delete fails. getTemplates starts its own coroutine, so
     * this one ends without waiting for the reload.
     */
    fun deleteTemplate(id: String) {
        viewModelScope.safeLaunch {
            try {
                hasuraOperation.deleteTemplateConfiguration(id)
            } catch (e: Throwable) {
                state.value = state.value.copy(
                    error = e.message ?: "an_error_occurred"
                )
            }
            getTemplates()
        }
    }

    /**
     * A null result means the share code matched no template, so the error key is set and the list
     * is still reloaded. A thrown exception skips the reload.
     */
    fun requestCloneTemplate(shareCode: String) {
        viewModelScope.safeLaunch {
            try {
                state.value = state.value.copy(error = null)
                val template = hasuraOperation.cloneTemplateByShareCode(shareCode)
                if (template == null) {
                    state.value = state.value.copy(error = "invalid_share_code")
                } else {
                    state.value = state.value.copy(error = null)
                }
                getTemplates()
            } catch (e: Exception) {
                state.value = state.value.copy(error = e.message ?: "an_error_occurred")
            }
        }
    }

    /**
     * generateSharingCode stays true while the request runs and for 300 ms after it, so the UI can
     * show progress. On failure the error is only logged, sharingCode keeps its old value, and
     * finally clears the flag.
     */
    fun requestGenerateCodeForTemplate(templateId: String) {
        viewModelScope.safeLaunch {
            try {
                detailState.value = detailState.value.copy(generateSharingCode = true)
                val code = hasuraOperation.generateCodeForTemplate(templateId)
                delay(300)
                detailState.value = detailState.value.copy(
                    generateSharingCode = false,
                    sharingCode = code
                )
            } catch (e: Exception) {
                Napier.e("Error while generating code for template", e)
            } finally {
                detailState.value = detailState.value.copy(generateSharingCode = false)
            }
        }
    }

    /**
     * An empty sharingCode is what this view model stores when no code is shown.
     */
    fun resetGenerateSharingCode() {
        detailState.value = detailState.value.copy(sharingCode = "")
    }

    /**
     * Errors go to onError rather than to detailState.error. finally clears loading on every path,
     * including the early return and the failures.
     */
    fun loadTemplate(templateId: String, onError: (String) -> Unit) {
        viewModelScope.safeLaunch {
            try {
                val profile = hasuraOperation.getProfileFromBearer()
                // A companyId that is missing or is the text "null" both count as having no
                // company.
                val hasCompany = profile?.claims?.companyId != null && profile.claims.companyId != "null"
                detailState.value = detailState.value.copy(loading = true)
                // An empty id opens a new template: default camera, no name and nothing fetched.
                if (templateId.isEmpty()) {
                    detailState.value = detailState.value.copy(
                        loading = false,
                        camera = CameraState.default(),
                        isSystemTemplate = false,
                        templateName = "",
                        canShareTemplateWithCompany = hasCompany
                    )
                    return@safeLaunch
                }

                val templateConfiguration = hasuraOperation.getTemplateConfigurationById(templateId)
                if (templateConfiguration != null) {
                    Napier.d("Template loaded: $templateConfiguration")
                    // loading stays true for this extra second before the loaded template is
                    // published.
                    delay(1000)
                    // A template whose configuration is null leaves the editor state unchanged and
                    // reports "Invalid template".
                    templateConfiguration.configuration?.let {
                        detailState.value = detailState.value.copy(
                            saving = false,
                            loading = false,
                            camera = CameraState(
                                camera = it.camera,
                                areas = it.areas,
                                globalSettings = it.cameraSettingsApp
                            ),
                            templateId = templateId,
                            companyShared = templateConfiguration.isCompanyShared(),
                            isSystemTemplate = templateConfiguration.systemConfiguration,
                            templateName = templateConfiguration.name,
                            canShareTemplateWithCompany = hasCompany
                        )
                    } ?: run {
                        onError("Invalid template")
                    }
                } else {
                    onError("Template not found")
                }
            } catch (e: Exception) {
                onError(e.message ?: "An error occurred")
            } finally {
                detailState.value = detailState.value.copy(loading = false)
            }
        }
    }

    fun setName(name: String) {
        detailState.value = detailState.value.copy(
            templateName = name
        )
    }

    /**
     * The parameter shadows the `state` property, so inside this method `state` means the Boolean.
     */
    fun setCompanyShared(state: Boolean) {
        detailState.value = detailState.value.copy(
            companyShared = state
        )
    }

    /**
     * Has the same effect as updateCamera: it replaces the whole Camera inside the editor state.
     */
    fun updateAlarmSettings(settings: Camera) {
        detailState.value = detailState.value.copy(
            camera = detailState.value.camera.copy(
                camera = settings
            )
        )
    }

    /**
     * The camera is read before the one-second delay, but the id, name, system flag and
     * companyShared are read after it. An edit to the camera made during the delay is not saved,
     * while an edit to the other fields is.
     */
    fun saveTemplate(onDone: () -> Unit) {
        viewModelScope.safeLaunch {
            try {
                val profile = hasuraOperation.getProfileFromBearer()
                val stateCamera = detailState.value.camera
                detailState.value = detailState.value.copy(saving = true)
                delay(1000)
                val companyId =
                    if (!detailState.value.companyShared) null else profile?.claims?.companyId
                val newConfiguration = stateCamera.let {
                    AllCameraConfiguration(
                        camera = it.camera,
                        areas = it.areas,
                        cameraSettingsApp = it.globalSettings
                    )
                }
                // System templates are never updated. Saving one creates a new template from the
                // edited copy.
                if (detailState.value.templateId.isEmpty() || detailState.value.isSystemTemplate) {
                    // The "New Template" default applies only when creating. The update branch
                    // sends the name as it is, even if it is empty.
                    val templateName = detailState.value.templateName.ifEmpty { "New Template" }
                    hasuraOperation.createNewTemplateConfiguration(
                        templateName,
                        companyId,
                        newConfiguration
                    )
                } else {
                    hasuraOperation.updateTemplateConfiguration(
                        detailState.value.templateId,
                        detailState.value.templateName,
                        companyId,
                        newConfiguration
                    )
                }
                detailState.value = detailState.value.copy(saving = false)
                onDone()
            } catch (e: Throwable) {
                detailState.value = detailState.value.copy(
                    saving = false,
                    error = "internet_required"
                )
            }
        }
    }

    fun updateGlobalSettings(cameraSettingsApp: CameraSettingsApp) {
        val newCameraState = detailState.value.camera.copy(
            globalSettings = cameraSettingsApp
        )
        // tryEmit on a MutableStateFlow always succeeds, so this acts the same as assigning value.
        detailState.tryEmit(detailState.value.copy(
            camera = newCameraState
        ))
    }

    fun updateCamera(camera: Camera) {
        detailState.value = detailState.value.copy(
            camera = detailState.value.camera.copy(
                camera = camera
            )
        )
    }

    /**
     * The four values are passed to OverscanValues by position, in top, bottom, left, right order.
     * Only the overscan of the current Camera changes.
     */
    fun updateOverscan(top: Int, bottom: Int, left: Int, right: Int) {
        val currentCamera = detailState.value.camera.camera
        val overscanValues = OverscanValues(top, bottom, left, right)
        detailState.value = detailState.value.copy(
            camera = detailState.value.camera.copy(
                camera = currentCamera.copy(overscan = overscanValues)
            )
        )
    }

    fun addArea(closeLabel: String, farLabel: String, onDone: (Area) -> Unit) {
        // A new area starts at 1.0 by 1.0. addArea and updateArea change the Areas they are called
        // on, so they work on a copy and the flow emits the new state.
        val newArea = Area().apply {
            height = 1.0
            width = 1.0
        }
        detailState.value = detailState.value.copy(
            camera = detailState.value.camera.copy(
                areas = Areas(detailState.value.camera.areas.all()).addArea(newArea, closeLabel, farLabel)
            )
        )
        // onDone is called synchronously and gets the area object that was passed to addArea.
        onDone(newArea)
    }

    fun updateArea(area: Area?) {
        // A null area is ignored.
        area?.let {
            detailState.value = detailState.value.copy(
                camera = detailState.value.camera.copy(
                    areas = Areas(detailState.value.camera.areas.all()).updateArea(area)
                )
            )
        }
    }

    fun deleteArea(area: Area) {
        detailState.value = detailState.value.copy(
            camera = detailState.value.camera.copy(
                areas = Areas(detailState.value.camera.areas.all().filter {
                    // Every area that compares equal to the given one is removed, not just the
                    // first.
                    it != area
                })
            )
        )
    }

    /**
     * The editor returns to default state one second after the call. Anything loaded or edited in
     * that second is replaced.
     */
    fun resetLoadedTemplate() {
        viewModelScope.safeLaunch {
            delay(1000)
            detailState.value = EditTemplateState()
        }
    }
}
