/*
 * Contract for app-wide view model state: login status, the current bearer user and the Hasura
 * user, held as mutable flows.
 */
package unnamed

import data.models.BearerInformations
import data.models.UserHasura
import kotlinx.coroutines.flow.MutableStateFlow

interface IAppViewModel {
    val isLoggedIn: MutableStateFlow<Boolean?>
    fun checkIsLoggedIn()
    val currentUser: MutableStateFlow<BearerInformations?>
    val currentUserHasura: MutableStateFlow<UserHasura?>
}
