/*
 * Tests the app's start-up login check in three cases: a valid session is kept, an expired access
 * token is replaced using the refresh token, and the result is false when the refresh fails or no
 * token is stored. checkedAtStart runs the check and waits for its answer. expiredToken builds a
 * token whose expiry has already passed. All steps share one koin container and its LocalStorage,
 * so each step starts from the storage state the step before left behind.
 */
package unnamed

import data.dao.HasuraOperation
import data.models.LocalStorage
import data.models.StorageKey
import kotlin.io.encoding.Base64
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import stubs.StandIns

class AppViewModelTest {
    private val koin = StandIns.koin
    private val storage = koin.get<LocalStorage>()

    /** The start's login check, as App runs it. */
    private fun checkedAtStart(): Boolean? = runBlocking {
        val viewModel = koin.get<AppViewModel>()
        // Resetting to null first means the wait below sees only this check's answer, not one left
        // by an earlier run.
        viewModel.isLoggedIn.value = null
        viewModel.checkIsLoggedIn()
        withTimeout(10_000) { viewModel.isLoggedIn.first { it != null } }
    }

    private fun expiredToken(): String {
        val now = System.currentTimeMillis() / 1000
        val encode = { text: String -> Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT).encode(text.encodeToByteArray()) }
        // Times are in epoch seconds: iat is 120 s before now and exp 60 s before now, so the
        // token has already expired.
        val payload = """{"sub":"x","iat":${now - 120},"exp":${now - 60},"https://hasura.io/jwt/claims":{"x-hasura-user-id":"x"}}"""
        // Header, payload and signature are joined with dots, the first two encoded as unpadded
        // URL-safe Base64.
        return listOf(encode("""{"alg":"HS256"}"""), encode(payload), "signature").joinToString(".")
    }

    @Test
    fun aValidSessionIsKeptAnExpiredOneRefreshedOrDropped() {
        runBlocking { koin.get<HasuraOperation>().register("start@app.test", "secret1", "") }
        assertEquals(true, checkedAtStart())

        val expired = expiredToken()
        storage.save(StorageKey.TOKEN.key, expired)
        assertEquals(true, checkedAtStart())
        // A changed stored token shows the expired one was refreshed rather than kept.
        assertNotEquals(expired, storage.get(StorageKey.TOKEN.key))

        storage.save(StorageKey.TOKEN.key, expired)
        // With an unknown refresh token and an expired access token, the test expects the check to
        // report logged out.
        storage.save(StorageKey.REFRESH_TOKEN.key, "unknown")
        assertEquals(false, checkedAtStart())
        storage.save(StorageKey.TOKEN.key, "")
        assertEquals(false, checkedAtStart())
    }
}
