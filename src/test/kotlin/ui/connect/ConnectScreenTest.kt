package ui.connect

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import data.models.ConnectedObjectDevice
import data.models.HelloResponse
import java.lang.reflect.Proxy
import kotlin.test.assertEquals
import navigation.Route
import org.junit.Rule
import org.junit.Test
import stubs.StandIns

class ConnectScreenTest {
    @get:Rule
    val rule = createComposeRule()

    init { StandIns.koin }

    /** Records the view model calls the screen makes. */
    private val calls = mutableListOf<String>()
    private val viewModel = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConnectViewModel::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> 0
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
        assertEquals(listOf("tryConnect"), calls)
    }

    @Test
    fun failedAndCodeDialogsLeadWhereTheirButtonsSay() {
        val routes = mutableListOf<Route>()
        var step by mutableStateOf(ConnectState(NetworkState.Failed))
        rule.setContent { ConnectScreen(viewModel, step) { routes += it } }
        rule.onNodeWithTag("dialogConfirm").performClick()
        rule.onNodeWithTag("dialogCancel").performClick()
        rule.onNodeWithTag("dialogClose").performClick()
        step = ConnectState(NetworkState.Connected, connectedTo = HelloResponse("4321", ConnectedObjectDevice.OSD))
        rule.onNodeWithText("4321").assertIsDisplayed()
        rule.onNodeWithTag("dialogConfirm").performClick()
        rule.onNodeWithTag("dialogCancel").performClick()
        assertEquals(listOf("retry", "confirmCode"), calls)
        assertEquals(listOf(Route.Main, Route.Default, Route.Main), routes)
    }
}
