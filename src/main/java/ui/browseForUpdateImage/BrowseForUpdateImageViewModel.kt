/*
 * Lists firmware images for one of two device kinds, flags which ones were already downloaded, and
 * downloads a chosen image into a folder while publishing progress. All results go into one shared
 * state flow, and each step updates it by copying the current value. The selected image type in
 * that state decides which remote query and which storage keys are used. After a successful
 * download, the version is saved locally and the list is fetched again so the flags match.
 */
package ui.browseForUpdateImage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mohamedrejeb.calf.io.KmpFile
import data.dao.HasuraOperation
import data.models.LocalStorage
import data.models.StorageKey
import data.models.saveLastVersionOfFirmware
import data.models.update.AvailableImageBin
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableStateFlow
import utils.safeLaunch

class BrowseForUpdateImageViewModel(
    private val hasuraClient: HasuraOperation,
    private val storage: LocalStorage
) : ViewModel() {

    /**
     * Every method replaces this value with a copy, so any field not named in a copy keeps its
     * previous value.
     */
    val state = MutableStateFlow(BrowseUpdateState())

    // Each version part is compared as a number, so 10.0 comes before 9.0.
    private val versionOrder = { image: AvailableImageBin -> image.version.split(".").joinToString(".") { it.padStart(10, '0') } }

    fun getAvailableImages() {
        viewModelScope.safeLaunch {
            // Loading is set before the branch, and both branches and the catch clear it, so it
            // stays true only while the remote call is pending.
            state.value = state.value.copy(isLoading = true)
            try {
                when (state.value.selectedImageType) {


                    BrowseUpdateImageType.CAMERA -> {
                        // Downloaded versions are stored as one comma-separated string, and a
                        // version counts only on an exact match, so "1.2" does not match "1.2.0".
                        val downloaded = storage.get(StorageKey.LAST_DOWNLOADED.key).split(",")
                        val cameraImages = hasuraClient.getAvailableCameraImages()
                        val availableImages = cameraImages.map {
                            it.copy(isDownloaded = downloaded.contains(it.version))
                        }
                        // The first image the server flags as current is saved as the known
                        // firmware version on every fetch.
                        val bin = availableImages.find { it.isCurrent }
                        if (bin != null) {
                            storage.saveLastVersionOfFirmware(bin.version)
                        }
                        state.value = state.value.copy(
                            availableImages = availableImages.sortedByDescending(versionOrder),
                            isLoading = false
                        )
                    }

                    BrowseUpdateImageType.BXT5 -> {
                        val downloaded = storage.get(StorageKey.LAST_BXT_DOWNLOADED.key).split(",")
                        val bxtImages = hasuraClient.getAvailableBXT5Images()
                        val availableImages = bxtImages.map {
                            it.copy(isDownloaded = downloaded.contains(it.version))
                        }
                        Napier.d("Available images: $availableImages")
                        val bin = availableImages.find { it.isCurrent }
                        if (bin != null) {
                            // BXT5 keeps its current version under its own key instead of using
                            // the camera helper.
                            storage.save(StorageKey.CURRENT_BXT5_FIRMWARE.key, bin.version)
                        }
                        state.value = state.value.copy(
                            availableImages = availableImages.sortedByDescending(versionOrder),
                            isLoading = false
                        )
                    }
                }
            } catch (e: Exception) {
                // A failed fetch clears the list and progress and shows the exception text.
                state.value = state.value.copy(
                    isLoading = false,
                    availableImages = emptyList(),
                    progress = 0f,
                    error = e.message.toString(),
                    isDownloading = false
                )
            }
        }
    }

    fun downloadImage(target: AvailableImageBin, folder: KmpFile) {
        viewModelScope.safeLaunch {

            // isDownloading turns true before the request and is cleared on both the success path
            // and the failure path.
            state.value = state.value.copy(isDownloading = true)
            try {
                // The progress callback overwrites only progress; isDownloading stays true
                // until the call returns or throws.
                hasuraClient.downloadImage(target = target, folder) { progress ->
                    state.value = state.value.copy(progress = progress)
                }
                // Success resets progress to zero so the next download starts from an empty bar.
                state.value = state.value.copy(
                    isDownloading = false,
                    progress = 0f
                )
            } catch (e: Exception) {
                state.value = state.value.copy(
                    isDownloading = false,
                    progress = 0f,
                    error = e.message.toString()
                )
                // A failed download is not recorded as downloaded.
                return@safeLaunch
            }

            // The mode is read again after the download, and it picks which list and which
            // current-version key record the target.
            when (state.value.selectedImageType) {
                BrowseUpdateImageType.CAMERA -> {
                    val downloaded = storage.get(StorageKey.LAST_DOWNLOADED.key).split(",")
                        .toMutableList()
                    // For example, a stored "1.0" plus target "1.1" is saved as "1.0,1.1".
                    downloaded.add(target.version)
                    storage.save(StorageKey.LAST_DOWNLOADED.key, downloaded.joinToString(","))
                    if (target.isCurrent) {
                        storage.saveLastVersionOfFirmware(target.version)
                    }
                }

                BrowseUpdateImageType.BXT5 -> {
                    val downloaded = storage.get(StorageKey.LAST_BXT_DOWNLOADED.key).split(",")
                        .toMutableList()
                    downloaded.add(target.version)
                    storage.save(StorageKey.LAST_BXT_DOWNLOADED.key, downloaded.joinToString(","))
                    if (target.isCurrent) {
                        storage.save(StorageKey.CURRENT_BXT5_FIRMWARE.key, target.version)
                    }
                }
            }

            // Fetching again rebuilds the flags from storage, so the new download shows as
            // downloaded.
            getAvailableImages()
        }
    }

    /**
     * The mode is written first because getAvailableImages reads selectedImageType from state to
     * choose its branch.
     */
    fun changeMode(mode: BrowseUpdateImageType) {
        state.value = state.value.copy(selectedImageType = mode)
        getAvailableImages()
    }


}
