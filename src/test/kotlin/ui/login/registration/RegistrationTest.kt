package ui.login.registration

import data.models.LocalStorage
import data.models.StorageKey
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import stubs.StandIns
import ui.login.LoginViewModel

class RegistrationTest {
    private val koin = StandIns.koin

    /** Registers through the view model; "SUCCESS" or the error it reports. */
    private fun register(email: String): String = runBlocking {
        val result = CompletableDeferred<String>()
        koin.get<RegistrationViewModel>().register(email, "secret1", "Acme", { result.complete(it) }, { result.complete("SUCCESS") })
        withTimeout(10_000) { result.await() }
    }

    @Test
    fun signUpThenSignIn() = runBlocking {
        assertEquals("SUCCESS", register("new@registration.test"))
        val storage = koin.get<LocalStorage>()
        storage.save(StorageKey.TOKEN.key, "")
        val signedIn = CompletableDeferred<Boolean>()
        koin.get<LoginViewModel>().login("new@registration.test", "secret1", { signedIn.complete(true) }, { signedIn.complete(false) })
        assertTrue(withTimeout(10_000) { signedIn.await() })
        assertTrue(storage.get(StorageKey.TOKEN.key).isNotEmpty())
    }

    @Test
    fun anAddressAlreadyUsedIsRefused() {
        assertEquals("SUCCESS", register("twice@registration.test"))
        assertEquals("EMAIL_ALREADY_EXISTS", register("twice@registration.test"))
    }
}
