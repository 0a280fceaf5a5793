/*
 * Serializable camera-settings template whose ownership fields decide whether it is shared with a
 * company and who may delete it.
 */
package data.models.configuration

import data.models.camera.AllCameraConfiguration
import kotlinx.serialization.Serializable

@Serializable
data class TemplateConfiguration(
    val id: String = "",
    val name: String = "",
    val configuration: AllCameraConfiguration? = null,
    val systemConfiguration: Boolean,
    val companyId: String? = null,
    val userId: String? = null,
) {
    fun isCompanyShared() = companyId != null

    /**
     * Deletion needs a known caller who owns a non-system template; a null caller always yields
     * false.
     */
    fun canBeDeleted(userId: String?) = userId != null && !systemConfiguration && isMine(userId)
    fun isMine(userId: String) = this.userId == userId
}
