/*
 * Builds the account registration form and sends its values to a Koin-provided view model.
 * RegistrationRoute resolves the view model, watches its loading flag and passes both into
 * RegistrationScreen. RegistrationScreen keeps the email, password, company, terms checkbox and
 * error text in local remembered state, and computes whether the form is valid on every
 * recomposition. The register button and the keyboard Done action on the company field both go
 * through doRegistration. doRegistration calls register with a callback that writes failures into
 * the error message shown by ScaffoldWithMessage, and a completion callback that ends in onDone.
 */
package ui.login.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.cgu_checkbox
import garsarel.composeapp.generated.resources.company
import garsarel.composeapp.generated.resources.email
import garsarel.composeapp.generated.resources.password
import garsarel.composeapp.generated.resources.register_button
import ui.components.BxOutlinedTextField
import ui.components.Button
import ui.components.ScaffoldWithMessage
import unnamed.yellow900
import utils.isValidEmail
import utils.isValidPassword
import utils.runOnMainThread

@Composable
fun RegistrationRoute(onDone: () -> Unit) {
    val viewModel = koinViewModel<RegistrationViewModel>()
    // collectAsStateWithLifecycle is called without an initial value, so isLoading() has to return
    // a StateFlow; while it is true the fields are disabled and the button shows its loading
    // state.
    val isLoading by viewModel.isLoading().collectAsStateWithLifecycle()

    // The completion given to the screen wraps onDone in runOnMainThread instead of passing the
    // caller's lambda through directly.
    RegistrationScreen(viewModel, isLoading) {
        runOnMainThread { onDone() }
    }
}

/**
 * All form state here uses remember rather than rememberSaveable, so typed values and the checkbox
 * reset when the composable is recreated, for example on a configuration change.
 */
@Composable
fun RegistrationScreen(
    viewModel: IRegistrationViewModel,
    isLoading: Boolean,
    onDone: () -> Unit,
) {
    val email = remember { mutableStateOf("") }
    val company = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisibility = remember { mutableStateOf(false) }

    // These requesters link the fields for keyboard Next: email moves to password, and password
    // moves to company; each one must be attached through a focusRequester modifier before
    // requestFocus is called on it.
    val passwordFocusRequester = remember { FocusRequester() }
    val companyFocusRequester = remember { FocusRequester() }

    // An empty string means no message is shown; dismissing the message and starting a new submit
    // both reset it to empty.
    val errorMessage = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current

    ScaffoldWithMessage(errorMessage.value, isError = true, onErrorMessageDismiss = {
        errorMessage.value = ""
    }) {
        val cguDialog = remember { mutableStateOf(false) }
        val termsAndConditionsChecked = remember { mutableStateOf(false) }
        // The company field plays no part in this rule: a valid email, a valid password and a
        // checked box give true even when company is blank, while unticking the box alone gives
        // false.
        val enabled = email.value.isNotEmpty() && password.value.isNotEmpty()
                && email.value.isValidEmail() && password.value.isValidPassword()
                && termsAndConditionsChecked.value

        BxOutlinedTextField(
            value = email.value,
            label = { Text(stringResource(Res.string.email)) },
            onValueChange = { email.value = it },
            modifier = Modifier.fillMaxWidth(),
            testTag = "registerEmailField",
            enabled = !isLoading,
            isError = !email.value.isValidEmail(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { passwordFocusRequester.requestFocus() }
            ),
            maxLines = 1
        )

        Spacer(modifier = Modifier.padding(top = 16.dp))

        BxOutlinedTextField(
            value = password.value,
            label = { Text(stringResource(Res.string.password)) },
            onValueChange = { password.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester),
            testTag = "registerPasswordField",
            enabled = !isLoading,
            trailingIcon = {
                IconButton(onClick = { passwordVisibility.value = !passwordVisibility.value }) {
                    // The icon shows the current state: Visibility while the password is shown in
                    // plain text, VisibilityOff while it is masked by
                    // PasswordVisualTransformation.
                    Icon(
                        imageVector = if (passwordVisibility.value) Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff,
                        contentDescription = null
                    )
                }
            },
            isError = !password.value.isValidPassword(),
            visualTransformation = if (passwordVisibility.value) VisualTransformation.None
            else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { companyFocusRequester.requestFocus() }
            ),
            maxLines = 1
        )

        Spacer(modifier = Modifier.padding(top = 16.dp))

        // Done on this last field submits the form, so it uses the same enabled value as the
        // button, taken from the same recomposition.
        BxOutlinedTextField(
            value = company.value,
            label = { Text(stringResource(Res.string.company)) },
            onValueChange = { company.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(companyFocusRequester),
            testTag = "registerCompanyField",
            enabled = !isLoading,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    doRegistration(focusManager, email, password, enabled, errorMessage, viewModel, company, onDone)
                }
            ),
            maxLines = 1
        )

        Spacer(modifier = Modifier.padding(top = 16.dp))

        // The dialog fills the width because usePlatformDefaultWidth is off; its only content is a
        // text button with the terms label, and tapping it closes the dialog.
        if (cguDialog.value) {
            Dialog(
                onDismissRequest = { cguDialog.value = false },
                DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                Surface {
                    TextButton(onClick = { cguDialog.value = false }) {
                        Text(stringResource(Res.string.cgu_checkbox))
                    }
                }
            }
        }

        // The clickable link covers the whole label, so tapping the text opens the terms dialog
        // and leaves the checkbox unchanged.
        val annotatedCGU = buildAnnotatedString {
            withLink(
                LinkAnnotation.Clickable(
                    tag = "cgu-link",
                    linkInteractionListener = {
                        cguDialog.value = true
                    }
                )
            ) {
                withStyle(
                    style = SpanStyle(
                        color = yellow900,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(
                        stringResource(Res.string.cgu_checkbox)
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This checkbox is the only place that sets termsAndConditionsChecked, so ticking it
            // is the only way for enabled to become true.
            Checkbox(
                checked = termsAndConditionsChecked.value,
                onCheckedChange = {
                    termsAndConditionsChecked.value = it
                },
                modifier = Modifier.testTag("cguCheckbox")
            )
            Text(annotatedCGU)
        }

        // The weighted spacer takes the leftover space in the enclosing layout scope, which pushes
        // the register button to the end of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // The button is disabled whenever enabled is false, so a click reaching doRegistration has
        // already passed validation; doRegistration still checks enabled itself for the keyboard
        // path.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("registerButton"),
            onClick = {
                doRegistration(focusManager, email, password, enabled, errorMessage, viewModel, company, onDone)
            },
            text = stringResource(Res.string.register_button),
            enabled = enabled,
            loading = isLoading
        )
    }
}

/**
 * The form state is passed in as MutableState rather than as plain values, so the error callback
 * can write into errorMessage after the call returns.
 */
private fun doRegistration(
    focusManager: FocusManager,
    email: MutableState<String>,
    password: MutableState<String>,
    enabled: Boolean,
    errorMessage: MutableState<String>,
    viewModel: IRegistrationViewModel,
    company: MutableState<String>,
    onDone: () -> Unit,
) {
    // Focus is cleared before the validity check, so the keyboard closes even when an invalid form
    // is not submitted.
    focusManager.clearFocus()
    // The register button's own check, so the keyboard Done action on the company field submits
    // no invalid email, weak password or unchecked terms either.
    if (enabled) {
        // Clearing the old message before a new attempt means that any message shown afterwards
        // comes from this attempt.
        errorMessage.value = ""
        // The lambda passed as the fourth argument stores each failure text in errorMessage, and
        // the ScaffoldWithMessage error display picks it up; onDone is the wrapped completion from
        // RegistrationRoute.
        viewModel.register(email.value, password.value, company.value, { errorMessage.value = it }, onDone)
    }
}
