/*
 * Runs the password-reset and password-change requests through HasuraOperation in viewModelScope,
 * and exposes a loading flag and a cached email as state flows for the UI to observe. Each request
 * sets isLoading before it launches and reports its outcome through the caller's onDone or onError
 * callbacks. The success paths post their callback via runOnMainThread.
 */
package ui.login.reset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import data.dao.HasuraOperation

import kotlinx.coroutines.flow.MutableStateFlow

import utils.runOnMainThread
import utils.safeLaunch

class ResetPasswordViewModel(
    private val hasuraOperation: HasuraOperation
) : ViewModel() {
    /**
     * Set true when either request starts; in this class, only the failed reset path sets it back
     * to false.
     */
    val isLoading = MutableStateFlow(false)
    val temporaryEmail = MutableStateFlow("")

    fun resetPassword(email: String, onDone: () -> Unit, onError: () -> Unit) {
        isLoading.value = true
        viewModelScope.safeLaunch {
            val result = hasuraOperation.resetPassword(email)
            if (result) {
                runOnMainThread {
                    onDone()
                }
            } else {
                isLoading.value = false
                onError()
            }
        }
    }

    /**
     * Copies the email HasuraOperation currently returns into temporaryEmail so observers of the
     * flow see it; this runs synchronously on the caller's thread.
     */
    fun getTemporaryEmail() {
        temporaryEmail.value = hasuraOperation.getTemporaryEmail()
    }

    fun changePassword(
        ticket: String,
        email: String,
        newPassword: String,
        onDone: () -> Unit,
        onError: () -> Unit
    ) {
        isLoading.value = true
        viewModelScope.safeLaunch {
            val result = hasuraOperation.changePassword(ticket, email, newPassword)
            if (result) {
                runOnMainThread {
                    onDone()
                }
            } else {
                runOnMainThread {
                    onError()
                }
            }
        }
    }
}
