/*
 * Draws a back arrow button that appears only when showBack is true and isRoot is known, and whose
 * click calls replaceBySignupSignin or replaceByMain on the navigator, depending on
 * isUnauthenticated.
 */
package ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import utils.replaceByMain
import utils.replaceBySignupSignin

internal class BackNavigationButton(
    private val showBack: MutableState<Boolean>,
    private val isRoot: MutableState<Boolean?>,
    private val navigator: NavHostController,
    private val isUnauthenticated: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Once showBack is true, isRoot only has to be non-null, so both true and false still show
        // the button.
        if (!showBack.value) return

        // Nothing is shown until the root state is known
        isRoot.value ?: return

        // Hoist lambda
        val onNavigateUp = remember(navigator) {
            {
                // The state is read when the button is clicked, so a lambda remembered only per
                // navigator still follows later changes to authentication.
                if (isUnauthenticated.value) {
                    navigator.replaceBySignupSignin()
                } else {
                    navigator.replaceByMain()
                }
            }
        }

        IconButton(onClick = onNavigateUp) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
    }
}
