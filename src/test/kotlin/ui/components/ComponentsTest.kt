/*
 * Renders the shared UI components one at a time in a compose test rule and drives them by text or
 * test tag. Each test checks the callbacks a component fires and what it shows. State the
 * components read is held in mutableStateOf outside setContent. Changing it from the test
 * therefore recomposes the component as a caller's state would, and a later assertion sees the new
 * content. The bottom sheet test waits on the sheet's own state, because expanding and hiding it
 * are animated.
 */
package ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import kotlin.test.assertEquals
import org.junit.Rule
import org.junit.Test

/**
 * The opt-in covers the bottom sheet state APIs used below, which Material 3 marks as
 * experimental.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class ComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun scaffoldShowsItsMessageUntilDismissed() {
        var message by mutableStateOf("Oops")
        rule.setContent {
            // The dismiss callback clears the message, and that is what removes the message node
            // while the body stays.
            ScaffoldWithMessage(message, isError = true, onErrorMessageDismiss = { message = "" }) { Text("body") }
        }
        rule.onNodeWithText("Oops").assertIsDisplayed()
        rule.onNodeWithTag("messageDismiss").performClick()
        rule.onNodeWithTag("message").assertDoesNotExist()
        rule.onNodeWithText("body").assertIsDisplayed()
    }

    @Test
    fun segmentedControlReportsEveryTappedIndex() {
        val picked = mutableListOf<Int>()
        rule.setContent { SegmentedControl(listOf("Camera", "Tablet"), 0) { picked += it } }
        rule.onNodeWithText("Tablet").performClick()
        rule.onNodeWithText("Camera").performClick()
        // Indices are reported in tap order. Tapping index 0, the one passed as selected, still
        // reports it.
        assertEquals(listOf(1, 0), picked)
    }

    @Test
    fun stepperStepsWithinMinAndSwapsOnRequest() {
        var value by mutableStateOf(1.0)
        var swap by mutableStateOf(false)
        rule.setContent {
            BxOutlinedTextFieldStepper(
                value = value, unit = "m", showArrows = true, swapArrows = swap, isVertical = false,
                step = 0.5, min = 0.8, onValueChange = { value = it }
            )
        }
        // Stepping down from 1.0 by 0.5 would give 0.5, which is below min 0.8, so the value stops
        // at 0.8. The end arrow then steps up to 1.3.
        rule.onNodeWithTag("stepperStart").performClick()
        assertEquals(0.8, value)
        rule.onNodeWithTag("stepperEnd").performClick()
        assertEquals(1.3, value)
        // With swapArrows set, the start arrow steps up instead: 1.3 + 0.5 = 1.8.
        swap = true
        rule.onNodeWithTag("stepperStart").performClick()
        assertEquals(1.8, value)
    }

    @Test
    fun titleActionShowsOnlyWithOnClick() {
        var clicks = 0
        var onClick: (() -> Unit)? by mutableStateOf({ clicks++ })
        rule.setContent { TitleWithTextAction("Area", "Delete", "delete", onClick) }
        rule.onNodeWithTag("delete").performClick()
        assertEquals(1, clicks)
        // Clearing onClick recomposes the title without its action text.
        onClick = null
        rule.onNodeWithText("Delete").assertDoesNotExist()
    }

    @Test
    fun aTapOnTheSheetKeepsItOpenAndATapBehindItHidesIt() {
        lateinit var state: BottomSheetScaffoldState
        rule.setContent {
            state = rememberBottomSheetScaffoldState(rememberStandardBottomSheetState(SheetValue.Hidden, skipHiddenState = false))
            LaunchedEffect(Unit) { state.bottomSheetState.expand() }
            BottomSheet(scaffoldState = state, sheetContent = { Text("sheet", Modifier.padding(48.dp)) }) { Text("behind") }
        }
        // The sheet starts hidden and is expanded once on first composition, so the test waits for
        // the animation to settle before tapping.
        rule.waitUntil(5000) { state.bottomSheetState.currentValue == SheetValue.Expanded }
        rule.onNodeWithText("sheet").performClick()
        rule.waitForIdle()
        // A tap inside the sheet must not count as a tap behind it, so the sheet stays expanded.
        assertEquals(SheetValue.Expanded, state.bottomSheetState.currentValue)
        rule.onNodeWithText("behind").performClick()
        // With no peek height, a hidden sheet settles as partially expanded.
        rule.waitUntil(5000) { state.bottomSheetState.currentValue != SheetValue.Expanded }
    }

    @Test
    fun collapsibleStartsClosedAndOpensOnTitleTap() {
        rule.setContent { CollapsibleWithTitle("Advanced") { Text("inside") } }
        // While collapsed, the content is not in the tree at all, so the check is
        // assertDoesNotExist rather than a visibility check.
        rule.onNodeWithText("inside").assertDoesNotExist()
        rule.onNodeWithText("Advanced").performClick()
        rule.onNodeWithText("inside").assertIsDisplayed()
    }
}
