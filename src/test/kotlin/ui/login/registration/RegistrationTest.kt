/*
 * Covers registration in two ways: through RegistrationViewModel against the server behind the
 * StandIns Koin graph, and through RegistrationScreen with a hand-made view model that only
 * records calls. The register helper turns the view model's two callbacks into one awaited string,
 * so tests can compare success and error outcomes directly. Sign-up is followed by a login with
 * the stored token cleared first, so the token found afterwards must come from that login.
 */
package ui.login.registration

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import data.models.LocalStorage
import data.models.StorageKey
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import stubs.StandIns
import ui.login.LoginViewModel

class RegistrationTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin = StandIns.koin

    /** Registers through the view model; "SUCCESS" or the error it reports. */
    private fun register(email: String): String = runBlocking {
        // Completed by whichever callback fires first, since CompletableDeferred ignores any later
        // complete.
        val result = CompletableDeferred<String>()
        koin.get<RegistrationViewModel>().register(email, "secret1", "Acme", { result.complete(it) }, { result.complete("SUCCESS") })
        // Fails with a timeout if neither callback fires within 10 seconds.
        withTimeout(10_000) { result.await() }
    }

    @Test
    fun signUpThenSignIn() = runBlocking {
        assertEquals("SUCCESS", register("new@registration.test"))
        val storage = koin.get<LocalStorage>()
        // With the token cleared first, a non-empty token afterwards can only have come from this
        // login.
        storage.save(StorageKey.TOKEN.key, "")
        val signedIn = CompletableDeferred<Boolean>()
        koin.get<LoginViewModel>().login("new@registration.test", "secret1", { signedIn.complete(true) }, { signedIn.complete(false) })
        assertTrue(withTimeout(10_000) { signedIn.await() })
        assertTrue(storage.get(StorageKey.TOKEN.key).isNotEmpty())
    }

    @Test
    fun theKeyboardDoneActionRegistersOnlyWhatTheButtonWould() {
        val sent = mutableListOf<String>()
        // Records each login passed to register and never calls back, so the test checks only
        // which calls were made.
        val viewModel = object : IRegistrationViewModel {
            override fun isLoading() = MutableStateFlow(false)
            override fun register(login: String, password: String, company: String, onError: (String) -> Unit, onSuccess: () -> Unit) { sent += login }
        }
        rule.setContent { RegistrationScreen(viewModel, isLoading = false) {} }
        val field = { tag: String -> rule.onNode(hasAnyAncestor(hasTestTag(tag)) and hasSetTextAction()) }
        field("registerEmailField").performTextInput("keyboard@registration.test")
        field("registerPasswordField").performTextInput("secret1")
        field("registerCompanyField").performTextInput("Acme")
        // Pressing Done on the keyboard before the terms checkbox is ticked must send nothing.
        field("registerCompanyField").performImeAction()
        assertEquals(emptyList(), sent)
        rule.onNodeWithTag("cguCheckbox").performClick()
        field("registerCompanyField").performImeAction()
        assertEquals(listOf("keyboard@registration.test"), sent)
    }

    @Test
    fun anAddressAlreadyUsedIsRefused() {
        assertEquals("SUCCESS", register("twice@registration.test"))
        // Registering the same address a second time is reported through onError with this code.
        assertEquals("EMAIL_ALREADY_EXISTS", register("twice@registration.test"))
    }
}
