/*
 * Renders camera configuration composables on their own and drives them through the Compose test
 * rule, checking what they show and what they pass to their callbacks. State the screen reads
 * back, such as areas or settings, is held in mutableStateOf, so a callback's write recomposes the
 * screen under test. Nodes are found by test tags or by resource strings fetched with getString,
 * so the assertions do not depend on the display language. The disclaimer test feeds a file
 * through FileDialogs.answer, resets it to null afterwards, and checks the result by reading a
 * pixel from a screen capture.
 */
package ui.connect.camera.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import data.models.camera.Area
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.add_image
import garsarel.composeapp.generated.resources.zoom
import data.models.camera.AreaPosition
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import data.models.camera.UnitEnum
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
        // Starts with one area, and onAddAreaClick appends another. The test expects the add
        // button to be disabled once there are two areas.
        var areas by mutableStateOf(Areas(listOf(Area())))
        rule.setContent {
            CameraMainActions(
                WorkingMode.CONFIGURATION, "", {}, false, false, null, Camera(), CameraSettingsApp(), emptyList(), areas,
                onAreaDeleted = {}, onAddAreaClick = { areas = Areas(areas.all() + Area()) }, onNextAction = {}
            )
        }
        // One click is allowed, and the recomposition it triggers must disable the button.
        rule.onNodeWithTag("addArea").assertIsEnabled().performClick()
        rule.onNodeWithTag("addArea").assertIsNotEnabled()
    }

    @Test
    fun imperialShowsFeetWhileStepsChangeMetres() {
        // The area is 3.5 by 1.0 metres. At 3.28084 feet per metre that reads 11.48 by 3.28 ft.
        val area = Area(id = "a", name = "close", width = 3.5, height = 1.0, position = AreaPosition.close)
        val saved = mutableListOf<Area>()
        rule.setContent {
            AreaSettings(Camera(), CameraSettingsApp(unit = UnitEnum.Imperial), Areas(listOf(area)), "a", { saved += it }, {}, {}, {})
        }
        rule.onNodeWithText("close 11.48 x 3.28 ft").assertIsDisplayed()
        // Clicks the fourth stepper end control after scrolling it into view. Width goes from 3.5
        // to 4.0 metres, shown as 13.12 ft, while the save callback receives metres.
        rule.onAllNodesWithTag("stepperEnd")[3].performScrollTo().performClick()
        rule.onNodeWithText("13.12 ft").assertExists()
        assertEquals(4.0, saved.last().width)
    }

    @Test
    fun aPickedDisclaimerImageIsShownAndKeepsTheOtherSettings() {
        val picture = File.createTempFile("disclaimer", ".png")
        // An 8 by 8 solid red PNG, so the pixel check below can tell it apart from any other
        // picture.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { graphics.run { color = java.awt.Color.RED; fillRect(0, 0, 8, 8) } }, "png", picture)
        var settings by mutableStateOf(CameraSettingsApp())
        rule.setContent { CameraGlobalSettings(cameraSettingsApp = settings, onNext = {}, onRequestReset = {}, onSave = { settings = it }) }
        rule.onNodeWithTag("disclaimer_toggle").performClick()
        // FileDialogs.answer is what the next file dialog returns, so it is set before the click
        // that opens the dialog.
        FileDialogs.answer = picture
        rule.onNodeWithText(runBlocking { getString(Res.string.add_image) }).performScrollTo().performClick()
        // The save callback replaces settings, so a non-empty disclaimerImage shows the pick went
        // through onSave.
        rule.waitUntil(5000) { settings.disclaimerImage.isNotEmpty() }
        FileDialogs.answer = null
        assertEquals(true, settings.disclaimer)
        // The picked picture, not a bundled one, fills the box.
        rule.waitUntil(5000) {
            // Finds the centre of the image node, read from the unmerged tree.
            val box = rule.onNodeWithTag("disclaimer_image", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center
            // Retried until the pixel there is clearly red (red above 0.8, green below 0.2),
            // because drawing the picture can lag behind the state change.
            rule.onRoot().captureToImage().toPixelMap()[box.x.toInt(), box.y.toInt()].let { it.red > 0.8f && it.green < 0.2f }
        }
    }

    @Test
    fun bothZoomActionsOpenTheZoomOfTheShownMode() {
        val zooms = mutableListOf<SelectedMode>()
        rule.setContent { AlarmsSettings(Camera(), onZoom = { zooms += it }, onSave = {}) }
        val zoom = runBlocking { getString(Res.string.zoom) }
        // Clicks both zoom actions, scrolling the second into view, and both must report INPUT.
        rule.onAllNodesWithText(zoom)[0].performClick()
        rule.onAllNodesWithText(zoom)[1].performScrollTo().performClick()
        assertEquals(listOf(SelectedMode.INPUT, SelectedMode.INPUT), zooms)
    }

    @Test
    fun aConfirmedDeleteClosesItsDialogAndDeletesOnce() {
        // Two areas, so deleting a still leaves one.
        val areas = Areas(listOf(Area(id = "a", position = AreaPosition.close), Area(id = "b", position = AreaPosition.far)))
        val deleted = mutableListOf<Area>()
        rule.setContent { AreaSettings(Camera(), CameraSettingsApp(), areas, "a", {}, {}, { deleted += it }, {}) }
        rule.onNodeWithTag("triggerDelete").performClick()
        rule.onNodeWithTag("dialogConfirm").performClick()
        // After the confirm the dialog is gone, and the deleted list shows a single call, for a.
        rule.onNodeWithTag("dialogConfirm").assertDoesNotExist()
        assertEquals(listOf("a"), deleted.map { it.id })
    }
}
