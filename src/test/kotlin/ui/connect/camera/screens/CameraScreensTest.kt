package ui.connect.camera.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import data.models.camera.Area
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.add_image
import data.models.camera.AreaPosition
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import data.models.camera.UnitEnum
import java.io.File
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Rule
import org.junit.Test
import stubs.FileDialogs
import ui.connect.camera.WorkingMode

class CameraScreensTest {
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

    @Test
    fun imperialShowsFeetWhileStepsChangeMetres() {
        val area = Area(id = "a", name = "close", width = 3.5, height = 1.0, position = AreaPosition.close)
        val saved = mutableListOf<Area>()
        rule.setContent {
            AreaSettings(Camera(), CameraSettingsApp(unit = UnitEnum.Imperial), Areas(listOf(area)), "a", { saved += it }, {}, {}, {})
        }
        rule.onNodeWithText("close 11.48 x 3.28 ft").assertIsDisplayed()
        rule.onAllNodesWithTag("stepperEnd")[3].performScrollTo().performClick()
        rule.onNodeWithText("13.12 ft").assertExists()
        assertEquals(4.0, saved.last().width)
    }

    @Test
    fun aPickedDisclaimerImageKeepsTheOtherSettings() {
        var settings by mutableStateOf(CameraSettingsApp())
        rule.setContent { CameraGlobalSettings(cameraSettingsApp = settings, onNext = {}, onRequestReset = {}, onSave = { settings = it }) }
        rule.onNodeWithTag("disclaimer_toggle").performClick()
        FileDialogs.answer = File("disclaimer.png").absoluteFile
        rule.onNodeWithText(runBlocking { getString(Res.string.add_image) }).performScrollTo().performClick()
        rule.waitUntil(5000) { settings.disclaimerImage.isNotEmpty() }
        FileDialogs.answer = null
        assertEquals(true, settings.disclaimer)
    }
}
