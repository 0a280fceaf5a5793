package data.models

import kotlinx.serialization.Serializable

/**
 * Model holding file download info.
 *
 * @property filePath path to file on remote endpoint
 * @property name name of the file, empty by default
 * @property length size of file in bytes if applicable
 * @property backedUpBy list of user Ids that posses this file
 * @property isDownloaded provides shortcut for checking if file is downloaded
 */
@Serializable
data class Downloadable(
	val filePath: String,
	val name: String = "",
	val length: Long = -1L,
	val backedUpBy: List<BackedUpBy> = listOf(),
	var isDownloaded: Boolean = false,
	val alarm: List<AlarmMetadata>,
	val detections: List<DetectionMetadata>
) {
	/**
	 * Updates the property [isDownloaded] to whether the user [userId] possesses the file
	 */
	fun updateIsDownloaded(userId: String) = apply { isDownloaded = backedUpBy.any { it.userId == userId } }
}
