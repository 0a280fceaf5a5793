/*
 * Builds the login screen, where an email and a password are entered and sent to a login view
 * model. LoginRoute gets the view model from Koin and collects its loading flag. It passes both to
 * LoginScreen, which keeps the field texts, password visibility and error text in remembered
 * Compose state. Both the keyboard Done action on the password field and the login button go
 * through doLogin. doLogin calls the view model's login with two callbacks: success runs the
 * caller's onDone, and failure writes the message that ScaffoldWithMessage shows. While loading is
 * true, both fields are disabled and the button shows its loading state.
 */
package ui.login

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.enter_login
import garsarel.composeapp.generated.resources.enter_password
import garsarel.composeapp.generated.resources.image_btn_hide
import garsarel.composeapp.generated.resources.image_btn_show
import garsarel.composeapp.generated.resources.login_button
import garsarel.composeapp.generated.resources.password_forgot
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import ui.components.BxOutlinedTextField
import ui.components.Button
import ui.components.ScaffoldWithMessage
import ui.theme.labelYellowUnderLine
import utils.isValidEmail
import utils.isValidPassword
import utils.noRippleClickable

@Composable
fun LoginRoute(
    passwordForget: () -> (Unit),
    onDone: () -> (Unit)
) {
    // koinViewModel resolves the instance scoped to the current ViewModelStoreOwner, so
    // recompositions of this route get the same LoginViewModel back.
    val viewModel = koinViewModel<LoginViewModel>()

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // loading changes arrive only while the screen is visible.
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    LoginScreen(
        viewModel = viewModel,
        isLoading = isLoading,
        passwordForget = passwordForget,
        onDone = { onDone() }
    )
}

/**
 * Takes the ILoginViewModel interface rather than the concrete class, so any implementation of it
 * can be passed in, and the loading flag is passed separately.
 */
@Composable
fun LoginScreen(
    viewModel: ILoginViewModel,
    isLoading: Boolean,
    passwordForget: () -> (Unit) = {},
    onDone: () -> (Unit)
) {
    // remember keeps these values across recompositions but not across configuration changes, so
    // typed text and any error reset when the composable leaves composition.
    val login = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisibility = remember { mutableStateOf(false) }
    // Connects the login field's Next action to the password field, which attaches this requester
    // through its modifier.
    val passwordFocusRequester = remember { FocusRequester() }
    // An empty string is the no-error value; doLogin clears it back to empty before each attempt.
    val errorMessage = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current

    ScaffoldWithMessage(message = errorMessage.value) {

        // The field is marked as an error whenever isValidEmail returns false for its current
        // text, and this is checked on every recomposition.
        BxOutlinedTextField(
            value = login.value,
            onValueChange = { login.value = it },
            modifier = Modifier.fillMaxWidth(),
            testTag = "loginField",
            enabled = !isLoading,
            label = { Text(stringResource(Res.string.enter_login)) },
            isError = !login.value.isValidEmail(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                passwordFocusRequester.requestFocus()
            })
        )

        Spacer(modifier = Modifier.padding(top = 16.dp))

        // The visibility flag picks the trailing icon, its accessibility label and the visual
        // transformation together, so the masking and the button stay in step.
        BxOutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier.fillMaxWidth().focusRequester(passwordFocusRequester),
            testTag = "passwordField",
            enabled = !isLoading,
            label = { Text(stringResource(Res.string.enter_password)) },
            trailingIcon = {
                val icon = if (passwordVisibility.value) Icons.Default.Clear else Icons.Default.Search
                val action = if (passwordVisibility.value) Res.string.image_btn_hide else Res.string.image_btn_show
                IconButton(onClick = {
                    passwordVisibility.value = !passwordVisibility.value
                }) {
                    Icon(icon, contentDescription = stringResource(action))
                }
            },
            isError = !password.value.isValidPassword(),
            visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                doLogin(
                    focusManager = focusManager,
                    login = login,
                    password = password,
                    errorMessage = errorMessage,
                    viewModel = viewModel,
                    onDone = onDone
                )
            })
        )

        // Tapping the text calls passwordForget without a ripple effect; the default
        // passwordForget does nothing.
        Text(
            text = stringResource(Res.string.password_forgot),
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth().testTag("forgotPassword")
                .noRippleClickable { passwordForget() },
            textAlign = TextAlign.End,
            style = labelYellowUnderLine
        )

        // Takes up the space that is left, so the login button comes after it at the end of the
        // content.
        Spacer(modifier = Modifier.weight(1f))

        // The button needs both fields non-empty and passing their format checks, while the
        // keyboard Done path relies only on doLogin's non-empty check.
        Button(
            modifier = Modifier.fillMaxWidth().testTag("loginButton"),
            enabled = login.value.isNotEmpty() && password.value.isNotEmpty() && login.value.isValidEmail() && password.value.isValidPassword(),
            text = stringResource(Res.string.login_button),
            loading = isLoading,
            onClick = {
                doLogin(
                    focusManager = focusManager,
                    login = login,
                    password = password,
                    errorMessage = errorMessage,
                    viewModel = viewModel,
                    onDone = onDone
                )
            },
        )
    }
}

// Starts the login only when both fields are filled; a failure message ends up in errorMessage.
private fun doLogin(
    focusManager: FocusManager,
    login: MutableState<String>,
    password: MutableState<String>,
    errorMessage: MutableState<String>,
    viewModel: ILoginViewModel,
    onDone: () -> (Unit)
) {
    // Focus is cleared even when a field is empty and no login is started.
    focusManager.clearFocus()
    if (login.value != "" && password.value != "") {
        // Resetting to empty first means a repeated failure with the same text still changes the
        // state from empty to the message.
        errorMessage.value = ""
        // onError runs with the failure text and stores it in errorMessage, and onDone is
        // forwarded unchanged.
        viewModel.login(
            login = login.value,
            password = password.value,
            onDone = { onDone() },
            onError = { message -> errorMessage.value = message }
        )
    }
}
