package state

import com.mohamedrejeb.calf.io.KmpFile
import data.models.UpdateTypes
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One shared holder for cross-screen state; only isLoggedIn is observable, the other fields change
 * without notifying anyone.
 */
class AppState {
    /**
     * Login state of the user; null until it is known
     */
    val isLoggedIn = MutableStateFlow<Boolean?>(null)

    /**
     * File picked by the user for upload
     */
    var fileToUpload: KmpFile? = null

    /**
     * This value is storing the update type
     */
    var updateType: UpdateTypes = UpdateTypes.UPDATE_TABLET
}
