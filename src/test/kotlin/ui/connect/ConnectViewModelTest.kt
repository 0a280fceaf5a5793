/*
 * Drives ConnectViewModel end to end through the Koin graph from StandIns. Each test connects,
 * waits on currentStep for a given NetworkState, then checks the files the view model wrote to or
 * read from disk. Four of the five tests start from the connected helper, because upload,
 * configuration download and video download all begin from a confirmed connection. Waiting
 * collects currentStep until the state matches, with a 20-second limit so a stuck flow fails the
 * test instead of hanging it. The last test builds the view model by hand, with its network,
 * camera and camera-update operations on a client whose engine always throws.
 */
package ui.connect

import com.mohamedrejeb.calf.io.KmpFile
import data.dao.CameraOperation
import data.dao.CameraUpdateOperation
import data.dao.HasuraOperation
import data.dao.NetworkOperation
import data.models.ConnectedObjectDevice
import data.models.UpdateTypes
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.plugins.HttpTimeout
import java.io.File
import java.net.ConnectException
import java.nio.file.Files
import java.util.zip.ZipFile
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.qualifier.named
import stubs.StandIns

/** The tablet jobs through ConnectViewModel as Koin builds it, against the tablet stand-in. */
class ConnectViewModelTest {
    private val koin = StandIns.koin

    /**
     * Order matters: tryConnect starts the handshake, the wait lets Connected arrive, and only
     * then is confirmCode called. The default argument takes a view model from Koin.
     */
    private fun connected(vm: ConnectViewModel = koin.get()) = vm.apply {
        tryConnect()
        awaitState(NetworkState.Connected)
        confirmCode()
    }

    /**
     * Suspends on currentStep.first until the state matches. withTimeout throws after 20 000 ms,
     * and that fails the test.
     */
    private fun ConnectViewModel.awaitState(state: NetworkState) = runBlocking {
        withTimeout(20_000) { currentStep.first { it.state == state } }
    }

    /**
     * Each call makes a new empty temporary directory, so the picked folder holds only what the
     * current test writes into it.
     */
    private fun folder() = Files.createTempDirectory("picked").toFile()

    @Test
    fun connectReadsTheTabletCodeAndConfirmsIt() {
        val step = connected().currentStep.value
        assertEquals(StandIns.TABLET_CODE, step.connectedTo?.code)
        assertEquals(ConnectedObjectDevice.OSD, step.connectedTo?.type)
        assertTrue(step.confirmed)
    }

    @Test
    fun uploadAFileOfTheChosenKind() {
        // Fills 5000 bytes with the index times 7, truncated to a byte, so the copy can be
        // compared byte for byte. For example, index 37 gives 259, which is stored as 3.
        val file = File.createTempFile("update", ".bin").apply { writeBytes(ByteArray(5000) { (it * 7).toByte() }) }
        val vm = connected()
        vm.setFileToUpload(KmpFile(file), UpdateTypes.UPDATE_TABLET)
        // Choosing a file already moves the step to Transferring, before upload is called.
        assertEquals(NetworkState.Transferring, vm.currentStep.value.state)
        vm.upload()
        vm.awaitState(NetworkState.Done)
        // The copy is expected under uploads/tablet in the tablet directory, under the temporary
        // file's own name.
        assertContentEquals(file.readBytes(), File(StandIns.tabletDir, "uploads/tablet/${file.name}").readBytes())
    }

    @Test
    fun configurationIsSavedAsAZipInTheChosenFolder() {
        val folder = folder()
        connected().apply { requestDownloadConfiguration(KmpFile(folder)) }.awaitState(NetworkState.Done)
        val zip = folder.listFiles()!!.single()
        // The name must be config_, then digit groups of four, two and two joined by dashes, an
        // underscore, and two digit runs joined by a dash, ending in .zip.
        assertTrue(zip.name.matches(Regex("config_\\d{4}-\\d{2}-\\d{2}_\\d+-\\d+\\.zip")), zip.name)
        assertTrue(ZipFile(zip).use { it.getEntry("config/tablet.json") != null })
    }

    @Test
    fun videosAndSubtitlesAreDownloadedAndMarkedForTheUser() {
        val hasura = koin.get<HasuraOperation>()
        // Listing videos needs a signed-in account, so one is registered and logged in first. The
        // assert fails if login returns false.
        assertTrue(runBlocking { hasura.register("videos@tablet.test", "secret1", "ACME"); hasura.login("videos@tablet.test", "secret1") })
        val vm = connected()
        vm.fetchVideoListToDownloads()
        val files = runBlocking { withTimeout(20_000) { vm.videoFiles.first { it != null }!! } }
        // The listing holds two files, and neither is downloaded yet.
        assertEquals(listOf(false, false), files.map { it.isDownloaded })
        val folder = folder()
        vm.requestVideos(KmpFile(folder), files)
        vm.awaitState(NetworkState.Done)
        File(StandIns.tabletDir, "videos").listFiles()!!.forEach {
            assertContentEquals(it.readBytes(), File(folder, it.name).readBytes(), it.name)
        }
        // Only two entries were listed but four files arrive, so each entry brings more than one
        // file.
        assertEquals(4, folder.listFiles()!!.size)
        // Resetting to null makes the next first { it != null } wait for the new listing instead
        // of returning the old one.
        vm.videoFiles.value = null
        vm.fetchVideoListToDownloads()
        val marked = runBlocking { withTimeout(20_000) { vm.videoFiles.first { it != null }!! } }
        assertEquals(listOf(true, true), marked.map { it.isDownloaded })
    }

    @Test
    fun aDeviceThatDoesNotAnswerFailsAfterThreeTries() {
        val silent = HttpClient(MockEngine { throw ConnectException("no answer") }) { install(HttpTimeout) }
        val vm = ConnectViewModel(
            NetworkOperation(silent, koin.get()), koin.get(), CameraOperation(silent), koin.get(),
            CameraUpdateOperation(silent), koin.get(), koin.get(), koin.get(named("feedbackOperation")),
        )
        vm.tryConnect()
        vm.awaitState(NetworkState.Failed)
        // The failure is reported as this message paired with 2.
        assertEquals(Pair("No compatible equipment found", 2), vm.errorTarget.value)
    }
}
