package utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * popUpTo(0) with inclusive removes every entry, so Main is left alone on the stack and back
 * leaves the graph.
 */
fun NavHostController.replaceByMain(){
    this.navigate(navigation.Route.Main.path) {
        // Pop up to the start destination and inclusive = true to clear the entire back stack
        popUpTo(0) { inclusive = true }
    }
    // Also drops any state saved for this route.
    clearBackStack(navigation.Route.Main.path)
}
fun NavHostController.replaceBySignupSignin(){
    this.navigate(navigation.Route.SignupSignin.path) {
        // Pop up to the start destination and inclusive = true to clear the entire back stack
        popUpTo(0) { inclusive = true }
    }
    clearBackStack(navigation.Route.SignupSignin.path)
}
fun NavHostController.replaceBy(target:String,to:String=""){
    this.navigate(target) {
        // Pop up to the route `to`, removing it as well
        popUpTo(to) { inclusive = true }
    }
}

val NavBackStackEntry.queryString:Map<String,String>
    get() {
        // Every saved key is kept; a missing value or a failing read maps to an empty string.
        return this.savedStateHandle.keys().associateWith { it ->
            try {
                this.savedStateHandle.get<String>(it)?:""
            } catch (e: Throwable) {
                ""
            }

        }
    }

val NavHostController.currentDestinationFlow: Flow<NavDestination?>
    get() {
        // The last entry is the top of the stack; an empty stack falls back to currentDestination.
        return currentBackStack.map {
            if (it.isNotEmpty()) {
                it.last().destination
            } else {
                currentDestination
            }
        }
    }
