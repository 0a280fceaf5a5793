/*
 * Checks credentials through the injected HasuraOperation on a background coroutine and reports
 * the result through callbacks, with isLoading as the busy flag. Success calls onDone on the main
 * thread; failure clears isLoading and passes a fixed message to onError.
 */
package ui.login

import androidx.lifecycle.ViewModel
import data.dao.HasuraOperation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import utils.runOnMainThread

class LoginViewModel(private val hasuraOperation: HasuraOperation) : ViewModel(), ILoginViewModel {
    override val isLoading = MutableStateFlow(false)
    override fun login(
        login: String, password: String, onDone: () -> Unit, onError: (String) -> Unit
    ) {
        // Set before launching, so the flag is already true when login returns to the caller.
        isLoading.value = true
        CoroutineScope(Dispatchers.Default).launch {
            val ok = hasuraOperation.login(login, password)
            if (ok) {
                runOnMainThread {
                    onDone()
                }
            } else {
                isLoading.value = false
                onError("Your not authorized to access this app. Please check your credentials.")
            }
        }
    }
}
