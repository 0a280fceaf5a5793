/*
 * Gives FilesToDownloadPicker the video list the network operation returns for the tablet and
 * records every list the picker hands back. The three rounds check three things: validating sends
 * only the tapped row, closing sends an empty list, and select-all followed by validate sends
 * every file.
 */
package ui.connect.osd

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import data.dao.NetworkOperation
import data.models.Downloadable
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import stubs.StandIns

class FilesToDownloadPickerTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun rowsShowDateTimeAndAlarmsAndTapsPickThem() {
        val files = runBlocking { StandIns.koin.get<NetworkOperation>().videoToDownloads(StandIns.tablet, null) }
        val handed = mutableListOf<List<Downloadable>>()
        rule.setContent { FilesToDownloadPicker(files) { handed += it } }
        rule.onNodeWithText("2 alarms").assertIsDisplayed()
        // The row with this date and time is files[1], and validating sends it alone.
        rule.onNodeWithText("15 05 2024 16:05").performClick()
        rule.onNodeWithTag("validate_files_selections").performClick()
        // The same row is picked again and then closed. The close hands back an empty list, not
        // the pick.
        rule.onNodeWithText("15 05 2024 16:05").performClick()
        rule.onNodeWithTag("close_files_selections").performClick()
        rule.onNodeWithTag("select_all_files").performClick()
        rule.onNodeWithTag("validate_files_selections").performClick()
        assertEquals(listOf(listOf(files[1]), emptyList(), files), handed)
    }
}
