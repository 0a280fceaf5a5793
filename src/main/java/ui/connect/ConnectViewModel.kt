/*
 * Drives the device connection screen and the camera setup screens. It holds the link state, the
 * camera configuration being edited and the video list in state flows, and it changes that state
 * from coroutines in viewModelScope. tryConnect must run first, because it finds the device and
 * stores the target endpoint that upload later reads. It also loads the camera configuration
 * through fetchCameraConfiguration. The editing methods change only cameraStep in memory, and
 * saveConfiguration or resetCamera then send that state to the camera through cameraOperation.
 */
package ui.connect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravinor.bxt5.config.client.BuildKonfig
import com.mohamedrejeb.calf.io.KmpFile
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.area_close
import data.dao.CameraOperation
import data.dao.CameraUpdateOperation
import data.dao.HasuraOperation
import data.dao.LocalOperation
import data.dao.NetworkOperation
import data.dao.PersistOperation
import data.models.BackedUpBy
import data.models.ConnectedObjectDevice
import data.models.Downloadable
import data.models.Feedback
import data.models.HelloResponse
import data.models.LocalStorage
import data.models.UpdateTypes
import data.models.getLastVersionOfFirmware
import data.models.camera.AlarmInputType
import data.models.camera.AlarmOutputType
import data.models.camera.Area
import data.models.camera.AreaPosition
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraPositionEnum
import data.models.camera.CameraSettingsApp
import data.models.camera.FPSEnum
import data.models.camera.OverscanValues
import data.models.camera.ResolutionEnum
import io.github.aakira.napier.Napier
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.getString
import state.AppState
import ui.connect.NetworkState.Connected
import ui.connect.NetworkState.Connecting
import ui.connect.NetworkState.Done
import ui.connect.NetworkState.Download
import ui.connect.NetworkState.Failed
import ui.connect.NetworkState.Identify
import ui.connect.NetworkState.Transferring
import ui.connect.NetworkState.Upload
import unnamed.formatTargetEndpoint
import utils.safeLaunch

class ConnectViewModel(
    private val networkOperation: NetworkOperation,
    private val localOperation: LocalOperation,
    private val cameraOperation: CameraOperation,
    private val hasuraOperation: HasuraOperation,
    private val cameraUpdateOperation: CameraUpdateOperation,
    private val appState: AppState,
    private val storage: LocalStorage,
    private val persistOperation: PersistOperation<Feedback>,
) : ViewModel(), IConnectViewModel {
    /**
     * Tracks the whole connect, transfer and download flow. Every method replaces it with a copy,
     * so the flow emits a new value each time.
     */
    override val currentStep = MutableStateFlow(ConnectState(state = Connecting))

    /**
     * Holds the camera, areas and global settings being edited, plus the flags that the sending
     * and update progress indicators read.
     */
    override val cameraStep = MutableStateFlow(CameraState())

    /**
     * Stays null until fetchVideoListToDownloads has sorted and stored the list that the device
     * returns.
     */
    override val videoFiles = MutableStateFlow<List<Downloadable>?>(null)

    /**
     * Holds the message and the zero-based attempt number of a failed connect attempt. A StateFlow
     * drops a value equal to its current one, so the attempt number makes each repeat of the same
     * message a new emission.
     */
    val errorTarget: MutableStateFlow<Pair<String?, Int>> = MutableStateFlow(Pair(null, 0))

    /**
     * When this is true, tryConnect marks a camera as connected and confirmed without any network
     * call.
     */
    private var fakeConnected = BuildKonfig.IS_FAKE_DEVICE

    override fun tryConnect() {
        if (fakeConnected) {
            currentStep.value = currentStep.value.copy(
                state = Connected,
                target = BuildKonfig.CAMERA_ENDPOINT,
                connectedTo = HelloResponse(
                    "AUI",
                    ConnectedObjectDevice.CAMERA,
                ),
                confirmed = true,
            )

            // In fake mode the camera is never fetched. needUpdate is therefore worked out from
            // the camera already held in cameraStep, and the stored preferences are restored onto
            // the current global settings.
            val globalSettings = localOperation.restoreUserPreferences(cameraStep.value.globalSettings)

            cameraStep.value = cameraStep.value.copy(
                needUpdate = cameraStep.value.camera.updateNeeded(getLastVersionOfFirmware(storage)),
                globalSettings = globalSettings,
            )
            return
        }
        viewModelScope.safeLaunch {
            // These values clear any earlier connection or transfer before the probe starts.
            // totalFiles is -1 and both progress values are 0.
            currentStep.value = currentStep.value.copy(
                state = Identify,
                connectedTo = null,
                confirmed = false,
                totalFiles = -1,
                totalProgress = 0f,
                progress = 0f,
            )
            var connected = false
            var attempts = 0
            // Up to three attempts: an OSD answers with its code, otherwise a camera is probed
            while (!connected && attempts < 3) {
                // Each round waits a second before probing. A failed round waits another second,
                // so three failures take about six seconds before Failed is set.
                delay(1000)
                val currentTarget = formatTargetEndpoint()
                val osdCode = networkOperation.getOSDCode(currentTarget)
                // When the endpoint answers with an OSD code, the link counts as connected but not
                // confirmed. confirmCode must set confirmed later.
                if (osdCode != null) {
                    connected = true
                    currentStep.value = currentStep.value.copy(
                        state = Connected,
                        target = currentTarget,
                        connectedTo = HelloResponse(
                            osdCode,
                            ConnectedObjectDevice.OSD,
                        ),
                        confirmed = false,
                    )
                } else {
                    // A camera counts only if its configuration is fetched.
                    // fetchCameraConfiguration fills cameraStep as a side effect, so by the time
                    // Connected is set the editor already has the data.
                    if (cameraOperation.isTargetCamera()) {
                        connected = fetchCameraConfiguration()
                        Napier.d("Connected to CAMERA: $connected")
                        if (connected) {
                            currentStep.value = currentStep.value.copy(
                                state = Connected,
                                target = BuildKonfig.CAMERA_ENDPOINT,
                                connectedTo = HelloResponse(
                                    "CAMERA",
                                    ConnectedObjectDevice.CAMERA,
                                ),
                                confirmed = connected,
                            )
                        } else {
                            Napier.e("An error occurred, we are connected with a CAMERA, but we got some data as null")
                            errorTarget.emit(Pair("Camera unavailable", attempts))
                            // The counter goes up only on failure. A success leaves the loop
                            // through connected, so the loop runs once per failed attempt and at
                            // most three times.
                            attempts += 1
                            delay(1000)
                        }
                    } else {
                        errorTarget.emit(Pair("No compatible equipment found", attempts))
                        attempts += 1
                        delay(1000)
                    }
                }
            }

            // This runs only when all attempts failed, because every success path above sets
            // Connected.
            if (currentStep.value.state != Connected) {
                currentStep.value =
                    currentStep.value.copy(state = Failed)
            }
        }
    }

    override fun error(message: String) {
        currentStep.value = currentStep.value.copy(state = Failed, message = message)
    }

    override fun confirmCode() {
        currentStep.value = currentStep.value.copy(confirmed = true)
    }

    override fun connected() {
        currentStep.value = currentStep.value.copy(state = Connected, confirmed = true, progress = 0f)
    }

    override fun setFileToUpload(
        item: KmpFile,
        updateTypes: UpdateTypes,
    ) {
        // The file and update type are kept in the shared AppState instead of here. The state then
        // moves straight to Transferring with confirmed set.
        appState.fileToUpload = item
        appState.updateType = updateTypes
        confirmTransfer()
    }

    override fun requestDownloadConfiguration(folder: KmpFile?) {
        // The -1 values are placeholders until the first progress callback writes a real value.
        // This method changes only progress, not totalFiles.
        currentStep.value = currentStep.value.copy(
            state = Download,
            totalFiles = -1,
            totalProgress = -1f,
            progress = -1f,
        )
        viewModelScope.safeLaunch {
            val target = formatTargetEndpoint()

            try {
                networkOperation.downloadConfiguration(
                    host = target,
                    folder = folder,
                    notifyProgress = { progress ->
                        currentStep.value = currentStep.value.copy(
                            progress = progress,
                        )
                    },
                )

                // Success and failure both set both progress values to 1. Only state shows the
                // outcome.
                currentStep.value = currentStep.value.copy(
                    state = Done,
                    totalFiles = -1,
                    totalProgress = 1f,
                    progress = 1f,
                )
            } catch (throwable: Throwable) {
                Napier.e("Failed to download configuration", throwable)
                currentStep.value = currentStep.value.copy(
                    state = Failed,
                    totalFiles = -1,
                    totalProgress = 1f,
                    progress = 1f,
                )
            }
        }
    }

    override fun requestVideos(
        folder: KmpFile?,
        files: List<Downloadable>,
    ) {
        currentStep.value = currentStep.value.copy(
            state = Download,
            totalProgress = -1f,
            progress = -1f,
        )
        val target = formatTargetEndpoint()
        viewModelScope.safeLaunch {
            // A failed profile lookup is logged and becomes null, so the download still runs with
            // no backup owner.
            val currentUser =
                try {
                    hasuraOperation.getProfileFromBearer()?.let {
                        BackedUpBy(it.claims.userId, "")
                    }
                } catch (throwable: Throwable) {
                    Napier.e("Failed to get profile", throwable)
                    null
                }
            try {
                // The callback gives the progress of the current file and of the whole batch.
                // totalFiles is set from the request list on every update.
                networkOperation.downloadVideos(
                    host = target,
                    folder = folder,
                    requested = files,
                    backupBy = currentUser,
                    notifyProgress = { fileProgress, totalProgress ->
                        currentStep.value = currentStep.value.copy(
                            totalFiles = files.size,
                            totalProgress = totalProgress,
                            progress = fileProgress,
                        )
                    },
                )
                currentStep.value = currentStep.value.copy(
                    state = Done,
                    totalFiles = files.size,
                    totalProgress = 1f,
                    progress = 1f,
                )
            } catch (throwable: Throwable) {
                Napier.e("Failed to get videos", throwable)

                // On failure totalFiles goes back to -1, while on success it keeps the number of
                // requested files.
                currentStep.value = currentStep.value.copy(
                    state = Failed,
                    totalFiles = -1,
                    totalProgress = 1f,
                    progress = 1f,
                )
            }
        }
    }

    override fun fetchVideoListToDownloads() {
        val target = formatTargetEndpoint()
        viewModelScope.safeLaunch {
            // This profile lookup has no try/catch here, unlike the one in requestVideos, so a
            // failure ends this coroutine before videoFiles is set.
            val currentUser = hasuraOperation.getProfileFromBearer()
            val files =
                networkOperation.videoToDownloads(
                    target,
                    currentUser?.claims?.userId,
                )
            // Order by the timestamp embedded in the file name, then put not-yet-downloaded files first
            videoFiles.value =
                files
                    .sortedBy { file ->
                        val timestamp = file.name.split("_")[9].replace(".mp4", "")
                        timestamp.toLongOrNull()
                    }.sortedBy { file -> file.isDownloaded }
        }
    }

    override fun confirmTransfer() {
        currentStep.value = currentStep.value.copy(state = Transferring, confirmed = true)
    }

    override fun retry() {
        currentStep.value = currentStep.value.copy(state = Connecting)
    }

    override fun upload() {
        // This uses the target stored by tryConnect, or the OSD or camera endpoint of the
        // connected device.
        currentStep.value = currentStep.value.copy(state = Upload, progress = 0f)

        if (currentStep.value.target.isEmpty()) {
            error()
        }

        viewModelScope.safeLaunch {
            try {
                val result =
                    networkOperation.uploadConfiguration(currentStep.value.target) { progress ->
                        currentStep.value = currentStep.value.copy(progress = progress)
                    }
                // The final Done or Failed state is set one second after the upload returns.
                delay(1000)
                // When the upload returns false the result is Failed, the same as when it throws.
                // Either way progress is set to 1.
                if (!result) {
                    currentStep.value =
                        currentStep.value.copy(
                            state = Failed,
                            progress = 1f,
                        )
                } else {
                    currentStep.value =
                        currentStep.value.copy(
                            state = Done,
                            progress = 1f,
                        )
                }
            } catch (error: Exception) {
                Napier.e("Failed to upload configuration", error)
                currentStep.value =
                    currentStep.value.copy(state = Failed, progress = 1f)
            }
        }
    }

    override fun saveConfiguration(onDone: () -> Unit) {
        viewModelScope.safeLaunch {
            // The flag is set inside the coroutine, so it is shown only while the send below is
            // running.
            cameraStep.value = cameraStep.value.copy(showProgressSending = true)
            Napier.d("Sending configuration")
            Napier.d("Camera: ${cameraStep.value.camera}, areas: ${cameraStep.value.areas}, globalSettings: ${cameraStep.value.globalSettings}")
            try {
                // The three values are read from cameraStep when the call starts, so edits made
                // afterwards are not sent.
                cameraOperation.sendConfiguration(
                    cameraStep.value.camera,
                    cameraStep.value.areas,
                    cameraStep.value.globalSettings,
                )
            } catch (throwable: Throwable) {
                // A failed send is only logged. The flag is still cleared and onDone still runs,
                // so the caller cannot tell failure from success.
                Napier.e("Failed to send configuration", throwable)
            }
            cameraStep.value = cameraStep.value.copy(showProgressSending = false)
            onDone()
        }
    }

    override fun resetCamera(onDone: () -> Unit) {
        viewModelScope.safeLaunch {
            // Only the fields listed here are reset. The serial and any other camera fields stay
            // the same.
            val cameraConfig =
                cameraStep.value.camera.copy(
                    position = CameraPositionEnum.REAR,
                    mirroredImage = true,
                    resolution = ResolutionEnum.R1080P,
                    fps = FPSEnum.FPS_30,
                    overscan = OverscanValues(0, 0, 0, 0),
                    alarmInputType = AlarmInputType.DEFAULT,
                    alarmOutputType = AlarmOutputType.DEFAULT,
                )

            // The single default area is 5 by 5 at the close position, and its name comes from the
            // string resource for the current locale.
            val closeArea =
                Area().apply {
                    this.name = getString(Res.string.area_close)
                    this.height = 5.0
                    this.width = 5.0
                    this.position = AreaPosition.close
                }

            cameraStep.value =
                cameraStep.value.copy(
                    camera = cameraConfig,
                    areas =
                        Areas(
                            listOf(closeArea),
                        ),
                    globalSettings = cameraStep.value.globalSettings,
                )

            // `it` is the reset state that is sent. The flag is cleared on the current state, so a
            // change made to cameraStep while sending is kept, and also when the send throws.
            cameraStep.value.let {
                cameraStep.value = it.copy(showProgressSending = true)
                try {
                    cameraOperation.sendConfiguration(
                        it.camera,
                        it.areas,
                        it.globalSettings,
                    )
                } finally {
                    cameraStep.value = cameraStep.value.copy(showProgressSending = false)
                }
            }
            // If sendConfiguration throws, the finally block clears the flag and the exception
            // leaves the let block. In that case onDone is never reached.
            onDone()
        }
    }

    override fun updateCameraFirmware(
        file: KmpFile?,
        onDone: (didStartUpdate: Boolean) -> Unit,
    ) {
        // A null file is reported through onDone(false) right away, and no coroutine is started.
        if (file == null) {
            onDone(false)
            return
        }

        viewModelScope.safeLaunch {
            try {
                cameraUpdateOperation.startFirmwareUpgrade(file) { progress ->
                    cameraStep.value = cameraStep.value.copy(updateProgress = progress)
                }
                // onDone(true) runs only after startFirmwareUpgrade returns, with updateProgress
                // left at its last reported value.
                onDone(true)
            } catch (throwable: Throwable) {
                Napier.e("Failed to update camera firmware", throwable)
                // A failure resets the progress to 0 before it is reported through onDone(false).
                cameraStep.value = cameraStep.value.copy(updateProgress = 0f)
                onDone(false)
            }
        }
    }

    override suspend fun sendFeedback(feedback: Feedback) {
        // The feedback is stored first. If add throws, the user is not marked as having sent
        // feedback.
        persistOperation.add(feedback)
        localOperation.markUserHasSentFeedback()
    }

    /**
     * Returns false and leaves cameraStep unchanged when the camera returns no configuration.
     * tryConnect treats that as a failed attempt.
     */
    override suspend fun fetchCameraConfiguration(): Boolean {
        val result = cameraOperation.fetchConfiguration()
        val lastFwVersion = getLastVersionOfFirmware(storage)

        if (result != null) {
            // The camera's app settings are passed through restoreUserPreferences, which returns
            // the global settings put into the state.
            val globalSettings = localOperation.restoreUserPreferences(result.cameraSettingsApp)
            cameraStep.value =
                cameraStep.value.copy(
                    camera = result.camera,
                    needUpdate = result.camera.updateNeeded(lastFwVersion),
                    areas = result.areas,
                    globalSettings = globalSettings,
                )
            return true
        }

        return false
    }

    override fun useTemplateForTheCurrentConnectedCamera(requestedTemplate: CameraState) {
        // The connected camera's serial is kept, so applying a template replaces the settings but
        // keeps the device identity. needUpdate and checkedSteps stay the same.
        val cameraSerial = cameraStep.value.camera.serial
        cameraStep.value =
            cameraStep.value.copy(
                camera =
                    requestedTemplate.camera.copy(
                        serial = cameraSerial,
                    ),
                areas = requestedTemplate.areas,
                globalSettings = requestedTemplate.globalSettings,
            )
    }

    override fun updateOverscan(
        top: Int,
        bottom: Int,
        left: Int,
        right: Int,
    ) {
        viewModelScope.safeLaunch {
            // The sendingOverscan flag is set before the send and cleared after it, whether the
            // send works or fails.
            cameraStep.value = cameraStep.value.copy(sendingOverscan = true)
            try {
                val overscanValues =
                    OverscanValues(
                        top,
                        bottom,
                        left,
                        right,
                    )
                val resolution = cameraStep.value.camera.resolution
                // The current resolution is sent together with the margins. The local overscan is
                // changed only after this call returns, so a failed send leaves the old values in
                // the state.
                cameraOperation.sendOverscan(overscanValues, resolution)
                cameraStep.value =
                    cameraStep.value.copy(
                        camera =
                            cameraStep.value.camera.copy(
                                overscan =
                                    OverscanValues(
                                        top,
                                        bottom,
                                        left,
                                        right,
                                    ),
                            ),
                    )
            } catch (throwable: Throwable) {
                Napier.e("Failed to send overscan", throwable)
            }
            cameraStep.value = cameraStep.value.copy(sendingOverscan = false)
        }
    }

    override fun markStepAsSeen(step: CameraStep) {
        // A new list is built instead of changing the old one, so the state copy differs and the
        // flow emits. A step that is already present is not added again.
        val newCheckedSteps = mutableListOf<CameraStep>()
        newCheckedSteps.addAll(cameraStep.value.checkedSteps)
        if (!cameraStep.value.checkedSteps.contains(step)) {
            newCheckedSteps.add(step)
        }
        cameraStep.value = cameraStep.value.copy(checkedSteps = newCheckedSteps)
    }

    override fun addArea(
        closeLabel: String,
        farLabel: String,
        onDone: (Area) -> Unit,
    ) {
        val area = Area()
        area.height = 1.0
        area.width = 1.0
        // The new area starts at 1 × 1, and the labels are passed on to addArea. onDone receives
        // the same instance that addArea was given. addArea changes the Areas it is called on, so
        // a copy keeps the old state apart and the flow emits the new one.
        val areas = Areas(cameraStep.value.areas.all()).addArea(area, closeLabel, farLabel)
        cameraStep.value =
            cameraStep.value.copy(
                areas = Areas(areas.all()),
            )
        onDone(area)
    }

    override fun updateArea(it: Area?) {
        markStepAsSeen(CameraStep.AREAS)
        it?.let { area ->
            val updatedAreas = Areas(cameraStep.value.areas.all()).updateArea(area)
            cameraStep.value = cameraStep.value.copy(areas = updatedAreas)
        }
    }

    override fun deleteArea(area: Area) {
        markStepAsSeen(CameraStep.AREAS)
        // This removes every entry that equals the given area under Area's equality. If none
        // matches, the list stays the same but a new Areas is still emitted.
        val updatedAreas =
            Areas(
                cameraStep.value.areas.all().filter { it != area },
            )
        cameraStep.value =
            cameraStep.value.copy(
                areas = updatedAreas,
            )
    }

    /**
     * Both update methods replace the whole camera the same way. They differ only in which step
     * they mark as seen.
     */
    override fun updateCamera(camera: Camera) {
        markStepAsSeen(CameraStep.SETTINGS)
        cameraStep.value = cameraStep.value.copy(camera = camera)
    }

    override fun updateAlarmSettings(camera: Camera) {
        markStepAsSeen(CameraStep.ALARMS)
        cameraStep.value = cameraStep.value.copy(camera = camera)
    }

    override fun updateGlobalSettings(it: CameraSettingsApp) {
        // The settings are saved locally before the state changes. restoreUserPreferences reads
        // them back on the next connect.
        localOperation.saveUserPreferences(it)
        cameraStep.value = cameraStep.value.copy(globalSettings = it)
    }
}
