/*
 * Two account-recovery screens: one form requests a password reset for an email address, and the
 * other sets a new password. Each route composable gets ResetPasswordViewModel from Koin and
 * collects its isLoading flow into state; the change route also collects temporaryEmail. The route
 * then passes plain values and callbacks to a screen composable. The screens keep field text in
 * remembered state and derive an enable flag from it, and they call back only with the typed
 * values. The view model handles the request and reports back through onDone or onError, and while
 * loading the inputs are disabled and the button shows its loading state.
 */
package ui.login.reset

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.an_error_occurred
import garsarel.composeapp.generated.resources.change_password_button
import garsarel.composeapp.generated.resources.change_password_description
import garsarel.composeapp.generated.resources.reset_password_button
import garsarel.composeapp.generated.resources.reset_password_description
import garsarel.composeapp.generated.resources.reset_password_success_content
import garsarel.composeapp.generated.resources.reset_password_success_title
import ui.components.BxOutlinedTextField
import ui.components.Button
import ui.components.Dialog
import ui.components.ScaffoldWithMessage
import utils.isValidEmail
import utils.isValidPassword

/**
 * Connects the change form to the view model. The ticket argument is passed through with the
 * form's email and new password, and the view model's outcome is forwarded to the caller's onDone
 * or onError.
 */
@Composable
fun ChangePasswordRoute(
    ticket: String, type: String, onDone: () -> Unit, onError: () -> Unit
) {
    val viewModel = koinViewModel<ResetPasswordViewModel>()
    val temporaryEmail by viewModel.temporaryEmail.collectAsStateWithLifecycle()
    // Runs once when the route enters composition and asks the view model to load a stored email.
    // Until temporaryEmail emits another value, the form gets the flow's current value as
    // initialEmail.
    LaunchedEffect(Unit) {
        viewModel.getTemporaryEmail()
    }
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // ChangePassword calls back with (password, email) in that order, and this lambda maps them to
    // the named newPassword and email arguments.
    ChangePassword(
        isLoading = isLoading,
        initialEmail = temporaryEmail,
        onDone = { newPassword, email ->
            viewModel.changePassword(
                ticket = ticket,
                email = email,
                newPassword = newPassword,
                onDone = { onDone() },
                onError = { onError() }
            )
        }
    )
}

/**
 * Shows the request form and turns the view model's callbacks into screen state: success opens a
 * dialog, and failure puts a generic message into the scaffold.
 */
@Composable
fun ResetPasswordRoute(
    onDone: () -> Unit,
) {

    val viewModel = koinViewModel<ResetPasswordViewModel>()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    var errorMessage by remember { mutableStateOf("") }
    // Resolved during composition because stringResource is a composable function and cannot be
    // called inside the onError callback.
    val genericError = stringResource(Res.string.an_error_occurred)

    // Set only by the success callback. Once true, the dialog is composed on every recomposition,
    // and confirming it passes control to the caller's onDone.
    val isDone = remember { mutableStateOf(false) }
    if (isDone.value) {
        Dialog(
            title = stringResource(Res.string.reset_password_success_title),
            content = stringResource(Res.string.reset_password_success_content),
            onConfirm = {
                onDone()
            })
    }

    ResetPassword(
        resetPassword = { email ->
            viewModel.resetPassword(
                email, onDone = { isDone.value = true }, onError = {
                    errorMessage = genericError
                })
        }, isLoading = isLoading, errorMessage = errorMessage
    )
}


/**
 * Request form. The email text is remembered here rather than by the caller, so it survives
 * recomposition but starts empty each time the screen enters composition.
 */
@Composable
fun ResetPassword(
    resetPassword: (String) -> Unit,
    isLoading: Boolean = false,
    errorMessage: String
) {
    var email by remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    // The button and the keyboard action send the request only on these checks.
    val canReset = email.isNotEmpty() && email.isValidEmail() && !isLoading

    ScaffoldWithMessage(errorMessage){
        Text(
            text = stringResource(Res.string.reset_password_description),
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        )
        // isError flags the field whenever the text fails isValidEmail, separately from whether a
        // request can be sent. The Next key first drops focus from the field, then sends only when
        // canReset holds, which matches the button's enabled state.
        BxOutlinedTextField(
            value = email,
            onValueChange = { email = it },
            modifier = Modifier.fillMaxWidth(),
            testTag = "emailField",
            enabled = !isLoading,
            label = { Text("Email") },
            isError = !email.isValidEmail(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.clearFocus()
                    if (canReset) resetPassword(email)
                }
            ),
            maxLines = 1
        )

        // The weighted spacer takes the leftover height so the button sits below it at the end of
        // the content.
        Spacer(Modifier.weight(1f))


        // onClick does not recheck canReset. It relies on enabled = canReset to block clicks while
        // the email is invalid or a request is running.
        Button(
            modifier = Modifier.fillMaxWidth().testTag("loginButton"),
            onClick = { resetPassword(email) },
            text = stringResource(Res.string.reset_password_button),
            enabled = canReset,
            loading = isLoading
        )
    }

}


/**
 * New-password form that collects email, password and confirmation, and calls onDone(password,
 * email) only from the button or the Done key. For example, if the password is "abc1" and the
 * confirmation is "abc2", both are non-empty but differ, so the mismatch notice shows and
 * canChange is false whatever isValidPassword returns.
 */
@Composable
fun ChangePassword(
    isLoading: Boolean,
    initialEmail: String,
    onDone: (String, String) -> Unit
) {
    var email by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var passwordVisibility by remember { mutableStateOf(false) }
    var confirmPasswordVisibility by remember { mutableStateOf(false) }


    // These requesters move focus from email to password to confirmation when Next is pressed;
    // each is attached to its field through focusRequester.
    val passwordFocusRequester = remember { FocusRequester() }
    val repeatPasswordFocusRequester = remember { FocusRequester() }
    // The button and the keyboard Done action send the change only on these checks.
    val canChange = password.isNotEmpty()
            && password.isValidPassword()
            && confirmPassword.isNotEmpty()
            && confirmPassword.isValidPassword() && password == confirmPassword
            && email.isValidEmail() && !isLoading

    // The back option is enabled here, and dismissing a message resets errorMessage to empty,
    // which the scaffold receives on the next recomposition.
    ScaffoldWithMessage(errorMessage, canGoBack = true, onErrorMessageDismiss = { errorMessage = "" }) {
        Text(
            text = stringResource(Res.string.change_password_description),
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
        )

        // Copies initialEmail into the editable field whenever the value passed in changes,
        // overwriting any text typed earlier. Through the route, this is how the loaded
        // temporaryEmail reaches the form.
        LaunchedEffect(initialEmail) {
            email = initialEmail
        }

        // Editable only while initialEmail is empty, so a supplied address is locked. Unlike the
        // password fields, this field is not disabled by isLoading.
        BxOutlinedTextField(
            value = email,
            onValueChange = { email = it },
            modifier = Modifier.fillMaxWidth(),
            testTag = "emailField",
            enabled = initialEmail.isEmpty(),
            label = { Text("Email") },
            isError = !email.isValidEmail(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = { passwordFocusRequester.requestFocus() }
            ),
            maxLines = 1
        )

        Spacer(Modifier.padding(top = 16.dp))

        // Show/Hide flips passwordVisibility, which switches between plain text and
        // PasswordVisualTransformation. isError marks text that fails isValidPassword.
        BxOutlinedTextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth().focusRequester(passwordFocusRequester),
            testTag = "passwordField",
            enabled = !isLoading,
            label = { Text("Password") },
            trailingIcon = {
                IconButton(onClick = { passwordVisibility = !passwordVisibility }) {
                    Text(if (passwordVisibility) "Hide" else "Show")
                }
            },
            isError = !password.isValidPassword(),
            visualTransformation = if (passwordVisibility) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = { repeatPasswordFocusRequester.requestFocus() }
            ),
            maxLines = 1
        )

        Spacer(Modifier.padding(top = 16.dp))


        // The confirmation field has no isError of its own. A mismatch is reported by the notice
        // below, and the Done key submits only when canChange holds.
        BxOutlinedTextField(
            value = confirmPassword,
            onValueChange = { confirmPassword = it },
            modifier = Modifier.fillMaxWidth().focusRequester(repeatPasswordFocusRequester),
            testTag = "confirmPasswordField",
            enabled = !isLoading,
            label = { Text("Confirm password") },
            trailingIcon = {
                IconButton(onClick = { confirmPasswordVisibility = !confirmPasswordVisibility }) {
                    Text(if (confirmPasswordVisibility) "Hide" else "Show")
                }
            },
            visualTransformation = if (confirmPasswordVisibility) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { if (canChange) onDone(password, email) }
            ),
            maxLines = 1
        )

        // Notice shown while both passwords are filled in but differ
        AnimatedVisibility(
            visible = password.isNotEmpty() && confirmPassword.isNotEmpty()
                    && password != confirmPassword
        ) {
            Text("Passwords do not match")
        }

        Spacer(Modifier.weight(1f))

        // Like the Done key, this sends (password, email). It uses the same canChange flag, so it
        // is disabled for invalid input, mismatched passwords and a running request.
        Button(
            modifier = Modifier.fillMaxWidth().testTag("resetButton"),
            onClick = { onDone(password, email) },
            text = stringResource(Res.string.change_password_button),
            enabled = canChange,
            loading = isLoading
        )
    }
}
