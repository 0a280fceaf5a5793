/*
 * Exercises ResetPasswordViewModel against the server in the StandIns graph. It reads the reset
 * ticket from the server log and uses it to change a password. The done helper turns the success
 * and failure callbacks into a Boolean. The second test composes ResetPasswordRoute and sets
 * isLoading on the view model that koinViewModel returns in the same composition, then checks that
 * the button follows it.
 */
package ui.login.reset

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import data.dao.HasuraOperation
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import org.koin.compose.viewmodel.koinViewModel
import stubs.StandIns

class ResetPasswordTest {
    @get:Rule
    val rule = createComposeRule()

    private val hasura = StandIns.koin.get<HasuraOperation>()
    private val viewModel = StandIns.koin.get<ResetPasswordViewModel>()

    /**
     * The caller receives an ok and a ko callback, and whichever completes first decides the
     * result. A timeout follows after 10 seconds.
     */
    private fun done(call: (() -> Unit, () -> Unit) -> Unit): Boolean = runBlocking {
        val result = CompletableDeferred<Boolean>()
        call({ result.complete(true) }, { result.complete(false) })
        withTimeout(10_000) { result.await() }
    }

    @Test
    fun resetThenChangeThePasswordWithTheMailedTicket() = runBlocking {
        hasura.register("forgot@reset.test", "secret1", "")
        assertTrue(done { ok, ko -> viewModel.resetPassword("forgot@reset.test", ok, ko) })
        // Takes the last ticket in the log, so tickets from earlier resets do not interfere. The
        // captured value stops at an ampersand or whitespace.
        val ticket = Regex("ticket=([^&\\s]+)&type=passwordReset").findAll(StandIns.serverLog.readText()).last().groupValues[1]
        // Loads into temporaryEmail the address that resetPassword was given.
        viewModel.getTemporaryEmail()
        assertEquals("forgot@reset.test", viewModel.temporaryEmail.value)

        assertTrue(done { ok, ko -> viewModel.changePassword(ticket, "forgot@reset.test", "secret2", ok, ko) })
        // After the change the old password must be refused and the new one accepted.
        assertFalse(hasura.login("forgot@reset.test", "secret1"))
        assertTrue(hasura.login("forgot@reset.test", "secret2"))
        // A ticket serves once.
        assertFalse(done { ok, ko -> viewModel.changePassword(ticket, "forgot@reset.test", "secret3", ok, ko) })
    }

    @Test
    fun theResetButtonWaitsWhileARequestRuns() {
        lateinit var routeViewModel: ResetPasswordViewModel
        rule.setContent {
            // The test relies on koinViewModel returning the same instance ResetPasswordRoute
            // uses, so setting isLoading below changes the displayed button.
            routeViewModel = koinViewModel()
            ResetPasswordRoute {}
        }
        rule.onNode(hasAnyAncestor(hasTestTag("emailField")) and hasSetTextAction()).performTextInput("wait@reset.test")
        rule.onNodeWithTag("loginButton").assertIsEnabled()
        routeViewModel.isLoading.value = true
        rule.onNodeWithTag("loginButton").assertIsNotEnabled()
    }
}
