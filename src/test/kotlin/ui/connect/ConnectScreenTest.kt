/*
 * Tests ConnectScreen and OSDScreen against a view model built as a java.lang.reflect.Proxy of
 * IConnectViewModel. Every call except equals, hashCode and getVideoFiles is recorded by name in
 * calls and returns null, so the tests can assert exactly which actions the screens trigger.
 * Screen state is passed in as a mutableStateOf value, so changing it from the test recomposes the
 * screen. FileDialogs answers and counts the file dialogs, and the tablet video list comes from
 * the tablet process that StandIns starts.
 */
package ui.connect

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import data.dao.NetworkOperation
import data.models.ConnectedObjectDevice
import data.models.Downloadable
import data.models.HelloResponse
import java.lang.reflect.Proxy
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import navigation.Route
import org.junit.Rule
import org.junit.Test
import stubs.FileDialogs
import stubs.StandIns

class ConnectScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Builds StandIns and the program's Koin modules before any screen is composed.
     */
    init { StandIns.koin }

    /**
     * Served to the screens through getVideoFiles. It starts as null and the test fills it to show
     * a video list.
     */
    private val videoFiles = MutableStateFlow<List<Downloadable>?>(null)

    /** Records the view model calls the screen makes. */
    private val calls = mutableListOf<String>()
    /**
     * equals and hashCode are answered by identity because their return types are primitive, and a
     * proxy returning null for them would throw.
     */
    private val viewModel = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConnectViewModel::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> 0
            "getVideoFiles" -> videoFiles
            else -> { calls += method.name; null }
        }
    } as IConnectViewModel

    @Test
    fun connectingStartsOneTryWhateverTheRecompositions() {
        var step by mutableStateOf(ConnectState(NetworkState.Connecting))
        rule.setContent { ConnectScreen(viewModel, step) }
        rule.waitForIdle()
        step = ConnectState(NetworkState.Connecting, message = "recomposed")
        rule.waitForIdle()
        // The state changed but stayed Connecting. A single tryConnect after both compositions
        // shows that recomposing does not start another attempt.
        assertEquals(listOf("tryConnect"), calls)
    }

    @Test
    fun failedAndCodeDialogsLeadWhereTheirButtonsSay() {
        val routes = mutableListOf<Route>()
        var step by mutableStateOf(ConnectState(NetworkState.Failed))
        rule.setContent { ConnectScreen(viewModel, step) { routes += it } }
        // Three buttons on the Failed dialog, then two on the code dialog. Together they must
        // produce exactly the calls and routes asserted at the end.
        rule.onNodeWithTag("dialogConfirm").performClick()
        rule.onNodeWithTag("dialogCancel").performClick()
        rule.onNodeWithTag("dialogClose").performClick()
        // A Connected state carrying a HelloResponse shows the code dialog with that code.
        step = ConnectState(NetworkState.Connected, connectedTo = HelloResponse("4321", ConnectedObjectDevice.OSD))
        rule.onNodeWithText("4321").assertIsDisplayed()
        rule.onNodeWithTag("dialogConfirm").performClick()
        rule.onNodeWithTag("dialogCancel").performClick()
        assertEquals(listOf("retry", "confirmCode"), calls)
        assertEquals(listOf(Route.Main, Route.Default, Route.Main), routes)
    }

    @Test
    fun eachTabletFolderRequestOpensOneDialog() {
        // A null answer makes FileDialogs cancel each dialog. The counter is shared across the
        // whole run, so it is reset here.
        FileDialogs.answer = null
        val dialogs = FileDialogs.opened.apply { set(0) }
        // The list is fetched from the tablet process beforehand, so the selection sheet has real
        // entries to pick.
        val files = runBlocking { StandIns.koin.get<NetworkOperation>().videoToDownloads(StandIns.tablet, null) }
        rule.setContent { ui.connect.osd.OSDScreen(viewModel) {} }
        rule.onNodeWithTag("getTabletConfigurationButton").performClick()
        // Each click must open exactly one more dialog, even after the previous one was cancelled.
        rule.waitUntil(5000) { dialogs.get() == 1 }
        rule.onNodeWithTag("getTabletConfigurationButton").performClick()
        rule.waitUntil(5000) { dialogs.get() == 2 }
        videoFiles.value = files
        rule.onNodeWithTag("selectVideosButton").performClick()
        // Clicked through their semantics: the sheet may still be sliding in.
        rule.onNodeWithTag("select_all_files").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithTag("validate_files_selections").performSemanticsAction(SemanticsActions.OnClick)
        // Validating the selection opens the third dialog.
        rule.waitUntil(5000) { dialogs.get() == 3 }
        // Later redraws of the screen open nothing more.
        rule.onNodeWithTag("uploadTypeChooser").performClick()
        rule.waitForIdle()
        // Waits, sleeps and waits again, so any dialog opened by a late recomposition is counted
        // before the check.
        Thread.sleep(500)
        rule.waitForIdle()
        assertEquals(3, dialogs.get())
        // distinct lets fetchVideoListToDownloads be called more than once. Only that it is the
        // sole method called is checked.
        assertEquals(listOf("fetchVideoListToDownloads"), calls.distinct())
    }
}
