/*
 * Exercises the firmware image browser in two tests. The first drives
 * BrowseForUpdateImageViewModel, built by Koin, against the server that StandIns starts. It
 * downloads the current BXT5 image into a temporary folder, then checks the saved bytes and the
 * versions recorded in LocalStorage. The second renders the screen with an empty list and checks
 * its Back button. The view model works asynchronously, so each step waits up to ten seconds for
 * its state flow to show the effect.
 */
package ui.browseForUpdateImage

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mohamedrejeb.calf.io.KmpFile
import data.dao.HasuraOperation
import data.models.LocalStorage
import data.models.StorageKey
import java.io.File
import java.net.URI
import java.nio.file.Files
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import org.junit.Test
import stubs.StandIns

class BrowseForUpdateImageTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin = StandIns.koin
    private val storage = koin.get<LocalStorage>()

    /**
     * Fetches a file straight from the server, sending the token LocalStorage holds, so the test
     * has the bytes the download must match.
     */
    private fun served(fileId: String): ByteArray = URI("${StandIns.server}/v1/files/$fileId").toURL().openConnection()
        .apply { setRequestProperty("Authorization", "Bearer " + storage.get(StorageKey.TOKEN.key)) }.getInputStream().readBytes()

    @Test
    fun aPickedImageIsDownloadedIntoTheFolderAndItsVersionRecorded() = runBlocking {
        koin.get<HasuraOperation>().register("images@browse.test", "secret1", "")
        val viewModel = koin.get<BrowseForUpdateImageViewModel>()
        viewModel.changeMode(BrowseUpdateImageType.BXT5)
        val image = withTimeout(10_000) { viewModel.state.first { it.availableImages.isNotEmpty() } }.availableImages.first { it.isCurrent }
        val folder = Files.createTempDirectory("images").toFile()
        viewModel.downloadImage(image, KmpFile(folder))
        withTimeout(10_000) { viewModel.state.first { s -> s.availableImages.any { it.isDownloaded } } }
        assertContentEquals(served(image.fileId), File(folder, image.name).readBytes())
        // LAST_BXT_DOWNLOADED holds a comma-separated list of versions, so the test checks
        // membership rather than equality.
        assertTrue(image.version in storage.get(StorageKey.LAST_BXT_DOWNLOADED.key).split(","))
        assertEquals(image.version, storage.get(StorageKey.CURRENT_BXT5_FIRMWARE.key))

        // A file the storage does not hold leaves no file behind, shows the error and is not
        // recorded as downloaded.
        viewModel.downloadImage(image.copy(fileId = "missing", name = "missing", version = "9.9.9"), KmpFile(folder))
        withTimeout(10_000) { viewModel.state.first { it.error.isNotEmpty() } }
        assertTrue(!File(folder, "missing").exists())
        // The version must stay absent across ten checks 50 ms apart, about half a second, so a
        // late write cannot slip past a single read.
        assertTrue((1..10).none { Thread.sleep(50); "9.9.9" in storage.get(StorageKey.LAST_BXT_DOWNLOADED.key).split(",") })
    }

    @Test
    fun anEmptyListOffersTheWayBack() {
        var back = false
        rule.setContent { BrowseForUpdateImageScreen(list = emptyList(), goBack = { back = true }) }
        rule.onNodeWithText("Back").performClick()
        assertTrue(back)
    }
}
