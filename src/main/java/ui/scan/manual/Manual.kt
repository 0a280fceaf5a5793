/*
 * Shows a form for entering a network name and password by hand, with the route simply forwarding
 * its callbacks to the screen. Both texts and the masking flag live in remembered state local to
 * the screen, so they survive recomposition but not leaving it. The name field's Next key moves
 * focus to the password field through a shared FocusRequester. The password's Done key and the
 * connect button both pass the current pair to done, while the scan button calls scan instead.
 */
package ui.scan.manual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.manual_connect_button
import garsarel.composeapp.generated.resources.manual_network_name_label
import garsarel.composeapp.generated.resources.manual_password_label
import garsarel.composeapp.generated.resources.manual_scan_button

import org.jetbrains.compose.resources.stringResource

import ui.components.Button
import ui.components.OutlinedButton

/**
 * Adds no state or logic of its own, so callers and tests can drive ManualScreen directly with the
 * same two callbacks.
 */
@Composable
fun ManualRoute(
    done: (networkName: String, password: String) -> Unit,
    scan: () -> Unit
) = ManualScreen(done, scan)

@Composable
fun ManualScreen(
    done: (networkName: String, password: String) -> Unit,
    scan: () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .padding(24.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // Starts empty, which keeps the connect button disabled until both fields hold text.
    val networkName = remember { mutableStateOf("") }

    val password = remember { mutableStateOf("") }

    // The password is shown in clear text until the user toggles it
    val passwordVisibility = remember { mutableStateOf(true) }

    // Must be attached to the password field below through focusRequester, or the name field's
    // Next action has nothing to focus.
    val passwordFocusRequester = remember { FocusRequester() }

    // The remembered onValueChange lambda writes into state, and the field reads it back through
    // value.
    TextField(
        value = networkName.value,
        onValueChange = remember { { networkName.value = it } },
        modifier = Modifier.fillMaxWidth().testTag("networkNameField"),
        label = { Text(stringResource(Res.string.manual_network_name_label)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = remember { KeyboardActions(onNext = { passwordFocusRequester.requestFocus() }) }
    )

    Spacer(Modifier.padding(top = 16.dp))

    // The test tags on this field and the others give UI tests stable handles.
    TextField(
        value = password.value,
        onValueChange = remember { { password.value = it } },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(passwordFocusRequester)
            .testTag("passwordField"),
        label = { Text(stringResource(Res.string.manual_password_label)) },
        trailingIcon = {
            IconButton(
                onClick = remember {
                    { passwordVisibility.value = !passwordVisibility.value }
                }
            ) { PasswordVisibilityIcon(passwordVisibility) }
        },
        visualTransformation = if (passwordVisibility.value) {
            // The flag starts true, so the first frame shows the password unmasked.
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = remember(done) {
            // Checks both fields itself because the Done key is not gated by the button's enabled
            // flag. With an empty name and a password typed, pressing Done does nothing.
            KeyboardActions(onDone = {
                if (networkName.value.isNotEmpty() && password.value.isNotEmpty()) {
                    // Reads value at call time, so the remembered lambda still sends the latest
                    // text. Keying remember on done rebuilds it when a new callback arrives,
                    // instead of calling a stale one.
                    done(networkName.value, password.value)
                }
            })
        }
    )

    // Takes the Column's leftover height, which pushes the buttons to the bottom below the fields.
    Spacer(Modifier.weight(1f))

    // The click lambda does not check for empty fields, so it relies on enabled to block a send
    // with an empty name or password.
    Button(
        modifier = Modifier.fillMaxWidth().testTag("connectButton"),
        onClick = remember(done) { { done(networkName.value, password.value) } },
        text = stringResource(Res.string.manual_connect_button),
        enabled = networkName.value.isNotEmpty() && password.value.isNotEmpty()
    )

    Spacer(Modifier.padding(top = 16.dp))

    // Ignores both fields, leaving the choice of network to whatever scan leads to.
    OutlinedButton(
        modifier = Modifier.fillMaxWidth().testTag("scanButton"),
        onClick = remember(scan) { { scan() } },
        text = stringResource(Res.string.manual_scan_button)
    )
}

/**
 * An open eye while the password is shown in clear, a crossed one while it is masked.
 */
@Composable
fun PasswordVisibilityIcon(passwordVisibility: MutableState<Boolean>) = Icon(
    imageVector = if (passwordVisibility.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
    contentDescription = null
)
