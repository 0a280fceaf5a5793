/*
 * Serializable holder for a list of TemplateItem entries under the template key.
 */
package data.models.configuration

import kotlinx.serialization.Serializable

@Serializable
data class GenerateShareCodeForCameraConfiguration (
    val template: List<TemplateItem>
)
