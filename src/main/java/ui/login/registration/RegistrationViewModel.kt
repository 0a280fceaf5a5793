/*
 * Runs registration through the Hasura operation in a coroutine, raising a loading flag before the
 * call and clearing it afterwards, and maps the response to the success or error callback.
 */
package ui.login.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.dao.HasuraOperation
import data.models.RegisterResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RegistrationViewModel(
    private val hasuraOperation: HasuraOperation,
) : ViewModel(), IRegistrationViewModel {
    private val isLoading = MutableStateFlow(false)
    override fun isLoading(): MutableStateFlow<Boolean> {
        return isLoading
    }

    override fun register(
        login: String,
        password: String,
        company: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Set before launching, so the flag is already true when register returns.
        isLoading().value = true
        // The request is cancelled with the ViewModel, and both callbacks run on a Default
        // dispatcher thread.
        viewModelScope.launch(Dispatchers.Default) {
            val resp = hasuraOperation.register(login, password, company)
            when (resp) {
                RegisterResponse.SUCCESS -> {
                    onSuccess()
                }

                // Errors reach the callback as fixed string codes; any response besides the two
                // handled ones becomes "ERROR".
                RegisterResponse.EMAIL_ALREADY_EXISTS -> onError("EMAIL_ALREADY_EXISTS")
                else -> {
                    onError("ERROR")
                }
            }
            // Cleared only after the chosen callback has returned.
            isLoading().value = false
        }
    }
}
