/*
 * Sets up the app's root composable inside a Koin context, creating the navigation controller and
 * the app view model and asking the view model once to check the login state. The start route is
 * derived from that state, and a deep link, if one is given, is then handled on a coroutine. The
 * login state and the start route are both handed to AppContent inside the themed scaffold.
 */
package unnamed

import androidx.compose.animation.core.ExperimentalTransitionApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import navigation.Route
import org.koin.compose.KoinContext
import org.koin.compose.viewmodel.koinViewModel
import ui.theme.GarsaRelScaffold

@ExperimentalTransitionApi
@Composable
fun App(deeplink: String? = "") {
    KoinContext {
        val navigator = rememberNavController()
        val viewModel: AppViewModel = koinViewModel<AppViewModel>()
        val isLoggedIn = viewModel.isLoggedIn.collectAsStateWithLifecycle()
        // Starts empty and gets a route only after the login state resolves to true or false.
        val initialRoute = remember { mutableStateOf("") }
        val scope = rememberCoroutineScope()

        LaunchedEffect(true) {
            viewModel.checkIsLoggedIn()
        }

        LaunchedEffect(isLoggedIn.value, deeplink) {
            // The start route is only known once the login state has been resolved
            val loggedIn = isLoggedIn.value ?: return@LaunchedEffect
            initialRoute.value = if (loggedIn) Route.Main.path else Route.SignupSignin.path
            if (!deeplink.isNullOrEmpty()) {
                // This runs on the remembered scope, not the effect's own scope, so a restart of
                // this effect on a key change does not cancel a deep-link navigation that is still
                // pending.
                scope.launch {
                    deepLinkNavigation(navigator, deeplink)
                }
            }
        }

        GarsaRelScaffold(navigator) {
            AppContent(
                navController = navigator,
                isLoggedIn = isLoggedIn,
                initialRoute = initialRoute
            )
        }
    }
}
