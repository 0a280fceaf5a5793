/*
 * Hosts the template list and opens the editor by filling the placeholders in the editor route's
 * path.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import ui.template.TemplatesRoute

@Composable
fun AnimatedContentScope.TemplatesDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    TemplatesRoute(
        onTemplateSelected = { templateId ->
            navigator.navigate(Route.TemplatesEdit.path.replace("{templateId}", templateId).replace("{newTemplate}", "false"))
        },
        onAddTemplate = {
            navigator.navigate(
                Route.TemplatesEdit.path.replace("{newTemplate}", "true").replace("{templateId}", "")
            )
        }
    )
}
