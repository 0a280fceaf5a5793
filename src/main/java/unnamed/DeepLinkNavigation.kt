/*
 * Hands a deep-link string to the navigation controller as a request with no action and no MIME
 * type, after waiting one second.
 */
package unnamed

import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavHostController
import androidx.navigation.NavUri
import kotlinx.coroutines.delay
import utils.tryOnly

internal suspend fun deepLinkNavigation(navigator: NavHostController, deeplink: String) {
    delay(1000)
    tryOnly {
        navigator.handleDeepLink(NavDeepLinkRequest(NavUri(deeplink), null, null))
    }
}
