/*
 * Renders one template as a list row that carries a test tag built from its id, and passes that id
 * back through the caller's callbacks. A chip is built only when bearer information is present.
 * The delete action depends on canBeDeleted, which gets a null user id when nobody is connected.
 */
package ui.template

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import data.models.BearerInformations
import data.models.configuration.TemplateConfiguration
import ui.components.ActionableListItem

@Composable
fun TemplateItem(
    template: TemplateConfiguration,
    connectedInformations: BearerInformations?,
    onDelete: (String) -> Unit,
    onTemplateSelected: (String) -> Unit
) {
        ActionableListItem(
            modifier = Modifier.testTag("template_${template.id}"),
            title = template.name,
            chip = connectedInformations?.let { ChipProperty(template, it) },
            // Only templates the connected user may delete get a delete action
            onDelete = if (template.canBeDeleted(connectedInformations?.claims?.userId)) {
                // Keyed on callback and template, so recomposition reuses this lambda until either
                // changes.
                remember(onDelete, template) {
                    { onDelete(template.id) }
                }
            } else {
                null
            },
            onClick = remember(onTemplateSelected, template) {
                {
                    // Only the id is passed back, never the whole configuration.
                    onTemplateSelected(template.id)
                }
            }
        )
}
