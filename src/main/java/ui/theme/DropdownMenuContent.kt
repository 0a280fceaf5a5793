/*
 * Fills a dropdown menu with three items, Templates, Browser update and Profile. Each item
 * navigates to its Route path and then closes the menu by setting the shared showMenu state to
 * false. Each item is disabled while its matching flag (isTemplate, isBrowserUpdate or isProfile)
 * is true. Dividers with 16 dp horizontal padding separate the items.
 */
package ui.theme

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import navigation.Route

internal class DropdownMenuContent(
    private val navigator: NavHostController,
    private val isTemplate: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val isBrowserUpdate: MutableState<Boolean>,
    private val isProfile: MutableState<Boolean>
) {
    /**
     * Declaring this as a ColumnScope extension means it can only be called inside a column-scoped
     * lambda, such as the content of a material3 DropdownMenu.
     */
    @Composable
    fun ColumnScope.invoke() {
        // ───── TEMPLATES
        DropdownMenuItem(
            text = { Text("Templates") },
            onClick = remember(navigator) {
                {
                    // Navigation is started before the menu is hidden. Because the lambda is keyed
                    // only on navigator, it reads showMenu through the state object each time it
                    // runs.
                    navigator.navigate(Route.Templates.path)
                    showMenu.value = false
                }
            },
            enabled = !isTemplate.value
        )

        // Each divider is inset by 16 dp on both sides, so it does not reach the menu edges.
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))

        // ───── BROWSER UPDATE
        DropdownMenuItem(
            text = { Text("Browser update") },
            onClick = remember(navigator) {
                {
                    navigator.navigate(Route.BrowserUpdate.path)
                    showMenu.value = false
                }
            },
            enabled = !isBrowserUpdate.value
        )

        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))

        // ───── PROFILE
        DropdownMenuItem(
            text = { Text("Profile") },
            onClick = remember(navigator) {
                {
                    navigator.navigate(Route.Profile.path)
                    showMenu.value = false
                }
            },
            enabled = !isProfile.value
        )
    }
}
