/*
 * Declares a mutable loading flag and a login call that reports through callbacks.
 */
package ui.login

import kotlinx.coroutines.flow.MutableStateFlow

interface ILoginViewModel {
    val isLoading: MutableStateFlow<Boolean>

    fun login(login: String, password: String, onDone: () -> Unit, onError: (String) -> Unit)
}
