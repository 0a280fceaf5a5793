package ui.scan.manual

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlin.test.assertEquals
import org.junit.Rule
import org.junit.Test

class ManualTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun connectWaitsForBothFieldsAndHandsThemOn() {
        var sent: Pair<String, String>? = null
        rule.setContent { ManualScreen({ network, password -> sent = network to password }, {}) }
        rule.onNodeWithTag("networkNameField").performTextInput("TabletNet")
        rule.onNodeWithTag("connectButton").assertIsNotEnabled()
        rule.onNodeWithTag("passwordField").performTextInput("pass1234")
        rule.onNodeWithTag("connectButton").performClick()
        assertEquals("TabletNet" to "pass1234", sent)
    }
}
