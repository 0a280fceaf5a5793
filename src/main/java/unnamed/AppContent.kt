/*
 * Builds the navigation graph once both gates clear. Each destination gets the shared
 * navController and its own back stack entry, so the screens navigate and read their arguments
 * themselves.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import navigation.Route
import ui.components.FullScreenLoading

/**
 * Maps each route to its screen. Nothing but a loader shows until App has resolved the login state
 * and set the start route.
 */
@Composable
fun AppContent(
    navController: NavHostController,
    isLoggedIn: State<Boolean?>,
    initialRoute: MutableState<String>
) {
    // The early return keeps NavHost from being built with an empty start route or before the
    // login state is known. Reading both state values here makes AppContent recompose once App
    // sets them.
    if (isLoggedIn.value == null || initialRoute.value.isEmpty()) {
        FullScreenLoading()
        return
    }
    NavHost(navController = navController, startDestination = initialRoute.value) {
        composable(Route.SignupSignin.path) { SignupSigninDestination(navController, it) }
        composable(Route.Login.path) { LoginDestination(navController, it) }
        composable(Route.Registration.path) { RegistrationDestination(navController, it) }
        composable(Route.ResetPassword.path) { ResetPasswordDestination(navController, it) }
        // The reset mail of the sign-in service redirects to this link with the ticket and type.
        composable(
            Route.ChangePassword.path,
            deepLinks = listOf(navDeepLink { uriPattern = "bxtApp://resetPassword?ticket={ticket}&type={type}" })
        ) { ChangePasswordDestination(navController, it) }
        composable(Route.Main.path) { MainDestination(navController, it) }
        composable(Route.Profile.path) { ProfileDestination(navController, it) }
        composable(Route.BrowserUpdate.path) { BrowseForUpdateImageDestination(navController, it) }
        composable(Route.Templates.path) { TemplatesDestination(navController, it) }
        composable(Route.TemplatesEdit.path) { TemplatesEditDestination(navController, it) }
        composable(Route.Scan.path) { ScanDestination(navController, it) }
        composable(Route.Manual.path) { ManualDestination(navController, it) }
        composable(Route.Connect.path) { ConnectDestination(navController, it) }
    }
}
