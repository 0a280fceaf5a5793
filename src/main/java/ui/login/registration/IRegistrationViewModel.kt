/*
 * Contract for registration logic: a writable loading flag plus a register call reporting through
 * callbacks.
 */
package ui.login.registration

import kotlinx.coroutines.flow.MutableStateFlow

interface IRegistrationViewModel {
    fun isLoading(): MutableStateFlow<Boolean>

    fun register(
        login: String,
        password: String,
        company: String,
        onError: (String) -> Unit,
        onSuccess: () -> Unit,
    )
}
