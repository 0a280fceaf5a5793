/*
 * Screen state for the template list: it starts loading, with no templates, bearer information or
 * error.
 */
package ui.template

import data.models.BearerInformations
import data.models.configuration.TemplateConfiguration

data class TemplatesState(
    val isLoading: Boolean = true,
    val templates: List<TemplateConfiguration> = emptyList(),
    val bearerInformations: BearerInformations? = null,
    val error: String? = null
)
