package data.dao

import com.mohamedrejeb.calf.io.KmpFile
import data.models.RegisterResponse
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import state.AppState
import stubs.StandIns

/** The DAO classes, as di/ builds them, against the stand-ins. */
class StandInRoundTripTest {
    private val koin = StandIns.koin

    @Test
    fun signUpSignInAndListFirmware() = runBlocking {
        val hasura = koin.get<HasuraOperation>()
        assertEquals(RegisterResponse.SUCCESS, hasura.register("round@trip.test", "secret1", "ACME"))
        assertTrue(hasura.login("round@trip.test", "secret1"))
        assertTrue(hasura.getAvailableCameraImages().isNotEmpty())
        assertEquals("round@trip.test", hasura.getHasuraProfile()?.email)
    }

    @Test
    fun uploadToAndListTheTablet() = runBlocking {
        val network = koin.get<NetworkOperation>()
        val file = File.createTempFile("upload", ".bin").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        koin.get<AppState>().filepathToUpload = KmpFile(file)
        assertEquals(StandIns.TABLET_CODE, network.getOSDCode(StandIns.tablet))
        assertTrue(network.uploadConfiguration(StandIns.tablet))
        assertEquals(2, network.videoToDownloads(StandIns.tablet, null).size)
    }
}
