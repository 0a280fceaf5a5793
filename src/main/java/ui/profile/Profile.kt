/*
 * Shows the signed-in user's profile, a read-only platform name field, a delete-account button
 * guarded by a confirmation dialog, and a logout button. ProfileRoute gets the view model from
 * Koin, collects both user flows as lifecycle-aware state and requests fresh data when it enters
 * composition. It then hands the values and callbacks to ProfileScreen, which holds no state
 * except the dialog flag. Both logout and deletion call the view model first and then the caller's
 * onLogout navigation callback.
 */
package ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.jetbrains.compose.resources.stringResource
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.delete
import garsarel.composeapp.generated.resources.delete_account_button
import garsarel.composeapp.generated.resources.delete_account_dialog_content
import garsarel.composeapp.generated.resources.delete_account_dialog_title
import garsarel.composeapp.generated.resources.profile_logout
import data.models.BearerInformations
import data.models.UserHasura
import ui.components.AnimatedVisibilityInternal
import ui.components.BxOutlinedTextField
import ui.components.Dialog
import ui.components.OutlinedButton
import unnamed.AppViewModel
import unnamed.platformName

@Composable
fun ProfileRoute(onLogout: () -> Unit) {
    val viewModel: AppViewModel = koinViewModel()
    val currentUser by viewModel.currentUser.collectAsStateWithLifecycle()
    val currentUserHasura by viewModel.currentUserHasura.collectAsStateWithLifecycle()
    // The constant key means the effect runs once when the route enters composition, not on each
    // recomposition; getProfile is called before getHasuraUser.
    LaunchedEffect(true) {
        viewModel.getProfile()
        viewModel.getHasuraUser()
    }

    // onLogout runs right after deleteAccount returns, so any result of the deletion is not
    // checked here.
    ProfileScreen(
        currentUserHasura = currentUserHasura,
        currentUser = currentUser,
        onLogout = {
            viewModel.logout()
            onLogout()
        },
        onDeleteAccount = {
            viewModel.deleteAccount()
            onLogout()
        }
    )
}

/**
 * Takes nullable users so it can render before loading finishes, and reports actions only through
 * the two callbacks.
 */
@Composable
fun ProfileScreen(
    currentUserHasura: UserHasura?,
    currentUser: BearerInformations?,
    onLogout: () -> Unit,
    onDeleteAccount: () -> Unit
) {
    Scaffold {
        Column(
            Modifier.fillMaxSize().padding(it),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The user block appears, animated, only once both users are non-null; the rest of the
            // column renders without waiting.
            AnimatedVisibilityInternal(currentUser != null && currentUserHasura != null) {
                VisibleContent(currentUserHasura, currentUser)
            }
            val platformName = platformName()

            // The onValueChange lambda ignores edits, and with readOnly set the field only
            // displays the platform name.
            BxOutlinedTextField(
                value = platformName,
                onValueChange = { },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                label = { Text("platformName") },
                readOnly = true
            )

            Spacer(Modifier.size(10.dp))

            // The flag lives in remember, so it survives recomposition but is reset if this
            // composable leaves composition. Close and dismiss clear it, while confirm leaves it
            // set and hands control to onDeleteAccount.
            val showDeleteAccountDialog = remember { mutableStateOf(false) }
            if (showDeleteAccountDialog.value) {
                Dialog(
                    title = stringResource(Res.string.delete_account_dialog_title),
                    content = stringResource(Res.string.delete_account_dialog_content),
                    confirmText = stringResource(Res.string.delete),
                    onClose = { showDeleteAccountDialog.value = false },
                    onConfirm = { onDeleteAccount() },
                    onDismiss = { showDeleteAccountDialog.value = false }
                )
            }

            OutlinedButton(
                modifier = Modifier.testTag("profileAccountDelete").fillMaxWidth().padding(16.dp),
                onClick = {
                    showDeleteAccountDialog.value = true
                },
                text = stringResource(Res.string.delete_account_button)
            )

            // The weighted spacer takes all leftover height, which pushes the logout button to the
            // bottom of the column.
            Spacer(Modifier.weight(1f))
            OutlinedButton(
                modifier = Modifier.testTag("profileLogout").fillMaxWidth().padding(16.dp),
                onClick = {
                    onLogout()
                },
                text = stringResource(Res.string.profile_logout)
            )
        }
    }
}
