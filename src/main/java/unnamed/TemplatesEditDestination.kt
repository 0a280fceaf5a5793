/*
 * Hosts the template editor using the templateId and newTemplate values from the query string.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.template.TemplatesEditRoute
import utils.queryString
import utils.replaceByMain

@Composable
fun AnimatedContentScope.TemplatesEditDestination(
    navigator: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    val templateId = backStackEntry.queryString.get("templateId")
    val newTemplate = backStackEntry.queryString.get("newTemplate")
    // The redirect to main happens only when both values are absent. newTemplate is checked only
    // here and is not passed to the editor, and an absent templateId reaches the editor as an
    // empty string.
    if(templateId == null && newTemplate == null) {
        LaunchedEffect(Unit) { navigator.replaceByMain() }
    } else {
        TemplatesEditRoute(
            templateId = templateId ?: "",
            onBack = { navigator.popBackStack() },
        )
    }
}
