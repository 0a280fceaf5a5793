/*
 * Renders the templates list screen and the picker sheet. The first test passes fixed templates
 * and a bearer whose claim is me, then checks the ownership chip on each card and what the tap and
 * add callbacks receive. The second test creates on the server a template built from the view
 * model's blank detail state, then checks that picking it delivers a CameraState equal to that
 * blank state.
 */
package ui.template

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import data.dao.HasuraOperation
import data.models.BearerInformations
import data.models.camera.AllCameraConfiguration
import data.models.ClaimData
import data.models.configuration.TemplateConfiguration
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.koin.compose.viewmodel.koinViewModel
import stubs.StandIns
import ui.connect.CameraState

class TemplatesScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun chipsTellWhoseTemplateItIsAndTapsAndAddReachTheEditor() {
        // Four ownership cases: a system template, a company template by me, one of mine with no
        // company, and another user's, which must get no chip.
        val templates = listOf(
            TemplateConfiguration(id = "system", name = "system", systemConfiguration = true, companyId = "c"),
            TemplateConfiguration(id = "company", name = "company", systemConfiguration = false, companyId = "c", userId = "me"),
            TemplateConfiguration(id = "mine", name = "mine", systemConfiguration = false, userId = "me"),
            TemplateConfiguration(id = "other", name = "other", systemConfiguration = false, userId = "someone"),
        )
        val opened = mutableListOf<String>()
        rule.setContent {
            // The first callback receives a tapped template's id and the second fires on add. Both
            // land in opened, in call order.
            TemplatesScreen(templates, false, BearerInformations(ClaimData("me")), { opened += it }, { opened += "new" }, {}, {})
        }
        // Chip text is searched in the unmerged tree below the card tagged with the template id.
        val chip = { id: String -> rule.onNode(hasTestTag("chipText") and hasAnyAncestor(hasTestTag("template_$id")), useUnmergedTree = true) }
        for ((id, text) in mapOf("system" to "Everyone", "company" to "Company", "mine" to "Mine")) {
            chip(id).assertTextEquals(text)
        }
        chip("other").assertDoesNotExist()
        rule.onNodeWithTag("template_mine").performClick()
        rule.onNodeWithTag("addButton").performClick()
        assertEquals(listOf("mine", "new"), opened)
    }

    @Test
    fun aPickedTemplateLikeTheBlankStateIsDeliveredToo() {
        val hasura = StandIns.koin.get<HasuraOperation>()
        runBlocking { hasura.register("picker@templates.test", "secret1", "") }
        lateinit var viewModel: TemplateViewModel
        val picked = mutableListOf<CameraState>()
        rule.setContent {
            // Taken in the same composition as the sheet, which the test expects to share it, so
            // calling getTemplates on it refreshes the sheet's list.
            viewModel = koinViewModel()
            TemplatePickerBottomSheet { picked += it }
        }
        val blank = viewModel.detailState.value.camera
        // Built from the blank state's camera, areas and global settings, so the picked state
        // should equal blank.
        runBlocking { hasura.createNewTemplateConfiguration("blank-like", configuration = AllCameraConfiguration(blank.camera, blank.areas, blank.globalSettings)) }
        viewModel.getTemplates()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("blank-like").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("blank-like").performClick()
        rule.waitUntil(10_000) { picked.isNotEmpty() }
        assertEquals(blank, picked.single())
    }
}
