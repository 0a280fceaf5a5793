package ui.template

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import data.models.BearerInformations
import data.models.ClaimData
import data.models.configuration.TemplateConfiguration
import kotlin.test.assertEquals
import org.junit.Rule
import org.junit.Test

class TemplatesScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun chipsTellWhoseTemplateItIsAndTapsAndAddReachTheEditor() {
        val templates = listOf(
            TemplateConfiguration(id = "system", name = "system", systemConfiguration = true, companyId = "c"),
            TemplateConfiguration(id = "company", name = "company", systemConfiguration = false, companyId = "c", userId = "me"),
            TemplateConfiguration(id = "mine", name = "mine", systemConfiguration = false, userId = "me"),
            TemplateConfiguration(id = "other", name = "other", systemConfiguration = false, userId = "someone"),
        )
        val opened = mutableListOf<String>()
        rule.setContent {
            TemplatesScreen(templates, false, BearerInformations(ClaimData("me")), { opened += it }, { opened += "new" }, {}, {})
        }
        val chip = { id: String -> rule.onNode(hasTestTag("chipText") and hasAnyAncestor(hasTestTag("template_$id")), useUnmergedTree = true) }
        for ((id, text) in mapOf("system" to "Everyone", "company" to "Company", "mine" to "Mine")) {
            chip(id).assertTextEquals(text)
        }
        chip("other").assertDoesNotExist()
        rule.onNodeWithTag("template_mine").performClick()
        rule.onNodeWithTag("addButton").performClick()
        assertEquals(listOf("mine", "new"), opened)
    }
}
