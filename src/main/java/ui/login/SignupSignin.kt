/*
 * Draws a start screen that offers signing in with an existing account or creating a new one, and
 * passes each choice to a callback from the caller. SignupSigninRoute only forwards its two
 * callbacks to SignupSigninScreen, which lays out a logo above two full-width buttons.
 */
package ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.logo_blaxtair
import garsarel.composeapp.generated.resources.startup_create_account
import garsarel.composeapp.generated.resources.startup_use_existing_account
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ui.components.Button
import ui.components.OutlinedButton

/**
 * Takes the same callbacks as the screen and adds no state of its own.
 */
@Composable
fun SignupSigninRoute(onRegister: () -> Unit, onLogin: () -> Unit) =
    SignupSigninScreen(onRegister, onLogin)

@Composable
fun SignupSigninScreen(onRegister: () -> Unit, onLogin: () -> Unit) {
    Column(
        Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding on an empty Spacer gives it an 80 dp height, which keeps the logo off the top
        // edge.
        Spacer(modifier = Modifier.padding(top = 80.dp))
        Image(
            painter = painterResource(Res.drawable.logo_blaxtair),
            contentDescription = "Acmeco Logo",
            modifier = Modifier.size(200.dp)
        )
        // Weight 1 takes all the height left in the Column, so the logo sits near the top and the
        // buttons at the bottom despite the centred arrangement.
        Spacer(modifier = Modifier.weight(1F))
        // The test tag lets UI tests find this button, which calls onLogin.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("existingAccountButton"),
            text = stringResource(Res.string.startup_use_existing_account),
            onClick = onLogin
        )
        Spacer(modifier = Modifier.padding(16.dp))
        // Outlined secondary action that calls onRegister, tagged for UI tests.
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("createAccountButton"),
            text = stringResource(Res.string.startup_create_account),
            onClick = onRegister
        )
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
