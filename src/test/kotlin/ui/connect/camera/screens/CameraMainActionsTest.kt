package ui.connect.camera.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import org.junit.Rule
import org.junit.Test
import ui.connect.camera.WorkingMode

class CameraMainActionsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun addIsOfferedUntilMaxAreas() {
        var areas by mutableStateOf(Areas(listOf(Area())))
        rule.setContent {
            CameraMainActions(
                WorkingMode.CONFIGURATION, "", {}, false, false, null, Camera(), CameraSettingsApp(), emptyList(), areas,
                onAreaDeleted = {}, onAddAreaClick = { areas = Areas(areas.all() + Area()) }, onNextAction = {}
            )
        }
        rule.onNodeWithTag("addArea").assertIsEnabled().performClick()
        rule.onNodeWithTag("addArea").assertIsNotEnabled()
    }
}
