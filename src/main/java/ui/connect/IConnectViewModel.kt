/*
 * Contract for the view model behind the camera connection flow. It exposes mutable state flows
 * for the connection step, the camera configuration step and the downloadable video list. Commands
 * cover connecting, transfers, areas, camera and alarm settings, overscan, firmware, reset and
 * feedback. Only sendFeedback and fetchCameraConfiguration suspend; the others return at once, and
 * some report back through optional callbacks that do nothing by default.
 */
package ui.connect

import com.mohamedrejeb.calf.io.KmpFile
import data.models.Downloadable
import data.models.Feedback
import data.models.UpdateTypes
import data.models.camera.Area
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import kotlinx.coroutines.flow.MutableStateFlow

interface IConnectViewModel {

    val currentStep: MutableStateFlow<ConnectState>
    val cameraStep: MutableStateFlow<CameraState>
    val videoFiles: MutableStateFlow<List<Downloadable>?>

    fun tryConnect()

    fun error(message: String = "")

    fun confirmCode()

    fun retry()

    fun upload()

    fun confirmTransfer()

    fun connected()

    fun requestDownloadConfiguration(folder: KmpFile?)

    fun setFileToUpload(item: KmpFile, updateTypes: UpdateTypes)

    fun fetchVideoListToDownloads()

    /**
     * The folder may be null, and files defaults to an empty list, so callers can request videos
     * without choosing any.
     */
    fun requestVideos(folder: KmpFile?, files: List<Downloadable> = emptyList())

    fun markStepAsSeen(step: CameraStep)

    fun addArea(closeLabel: String, farLabel: String, onDone: (Area) -> Unit = {})

    fun updateArea(it: Area?)

    fun deleteArea(area: Area)

    fun updateCamera(camera: Camera)

    fun updateAlarmSettings(camera: Camera)

    fun updateGlobalSettings(it: CameraSettingsApp)

    fun saveConfiguration(onDone: () -> Unit = {})

    /**
     * The file may be null; the Boolean outcome goes to onDone, which ignores it unless a callback
     * is given.
     */
    fun updateCameraFirmware(file: KmpFile?, onDone: (Boolean) -> Unit = {})

    suspend fun sendFeedback(feedback: Feedback)

    suspend fun fetchCameraConfiguration(): Boolean

    fun useTemplateForTheCurrentConnectedCamera(requestedTemplate: CameraState)

    fun updateOverscan(top: Int, bottom: Int, left: Int, right: Int)

    fun resetCamera(onDone: () -> Unit = {})
}
