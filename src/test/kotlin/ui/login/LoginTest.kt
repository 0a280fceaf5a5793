/*
 * Checks the login screen with the Koin-built LoginViewModel. An incomplete address keeps the
 * button disabled, and a full address with a password the server rejects ends with a message node.
 * onDone throws, so a sign-in that succeeds fails the test.
 */
package ui.login

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import stubs.StandIns

class LoginTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Reaches a text field through its tagged container: it is the node with a set-text action
     * somewhere below the tag, since the tag sits on an ancestor rather than on the editable node.
     */
    private fun field(tag: String) = rule.onNode(hasAnyAncestor(hasTestTag(tag)) and hasSetTextAction())

    @Test
    fun anInvalidEmailDisablesLoginAndAWrongPasswordShowsTheError() {
        val viewModel = StandIns.koin.get<LoginViewModel>()
        rule.setContent { LoginScreen(viewModel, isLoading = false, onDone = { error("signed in") }) }
        field("loginField").performTextInput("nobody@")
        field("passwordField").performTextInput("secret1")
        rule.onNodeWithTag("loginButton").assertIsNotEnabled()
        field("loginField").performTextReplacement("nobody@login.test")
        rule.onNodeWithTag("loginButton").assertIsEnabled().performClick()
        // Polls for up to 10 seconds until any node tagged message appears.
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("message")).fetchSemanticsNodes().isNotEmpty() }
    }
}
