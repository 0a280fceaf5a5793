/*
 * Bundles into one immutable value the selected image type, listed image binaries, and loading,
 * download, progress and error status.
 */
package ui.browseForUpdateImage

import data.models.update.AvailableImageBin

data class BrowseUpdateState(
    val selectedImageType: BrowseUpdateImageType = BrowseUpdateImageType.CAMERA,
    val availableImages: List<AvailableImageBin> = emptyList(),
    val isLoading: Boolean = false,
    val progress: Float = 0f,
    val error: String = "",
    val isDownloading: Boolean = false,
)
