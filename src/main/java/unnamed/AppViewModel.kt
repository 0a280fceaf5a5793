/*
 * Holds login and profile state as flows for the UI and fills them through hasuraOperation and
 * local storage. The login flag is the one held by appState, so checkIsLoggedIn, logout and
 * deleteAccount update every observer of appState. Most work runs on new Default-dispatcher scopes
 * rather than viewModelScope, so clearing the view model does not cancel it.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.dao.HasuraOperation
import data.models.BearerInformations
import data.models.LocalStorage
import data.models.UserHasura
import data.models.getHasuraUser
import data.models.saveHasuraUser
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import state.AppState
import utils.safeLaunch

class AppViewModel(
    private val storage: LocalStorage,
    private val hasuraOperation: HasuraOperation,
    private val appState: AppState) : ViewModel(), IAppViewModel {
  /**
   * Shares the login flow held by appState, so writes through appState.isLoggedIn elsewhere show
   * up here too.
   */
  override val isLoggedIn: MutableStateFlow<Boolean?> = appState.isLoggedIn
  override val currentUser = MutableStateFlow<BearerInformations?>(null)
  override val currentUserHasura = MutableStateFlow<UserHasura?>(null)

  /**
   * Waits 500 ms, then its result replaces the shared login flag.
   */
  override fun checkIsLoggedIn() {
    CoroutineScope(Dispatchers.Default).launch {
      delay(500)
      Napier.d("Checking login status")
      appState.isLoggedIn.value = hasuraOperation.checkLoginValidity()
    }
  }

  fun getProfile() {
    CoroutineScope(Dispatchers.Default).safeLaunch {
      currentUser.value = hasuraOperation.getProfileFromBearer()
    }
  }

  /**
   * Publishes the stored copy first, then the remote profile, which is also saved; a null remote
   * result leaves the stored copy in place.
   */
  fun getHasuraUser() {
    CoroutineScope(Dispatchers.Default).safeLaunch {
      getHasuraUser(storage)?.let { snapshot -> currentUserHasura.value = snapshot }
      hasuraOperation.getHasuraProfile()?.let { response ->
        currentUserHasura.value = response
        saveHasuraUser(storage, response)
      }
    }
  }

  /**
   * The flag drops to false at once, before hasuraOperation.clear runs.
   */
  fun logout() {
    appState.isLoggedIn.value = false
    viewModelScope.safeLaunch { hasuraOperation.clear() }
  }

  fun deleteAccount() {
    CoroutineScope(Dispatchers.Default).safeLaunch {
      // Logout runs only after deleteUser returns.
      hasuraOperation.deleteUser()
      logout()
    }
  }
}
