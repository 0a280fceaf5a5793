/*
 * Registers a user with a company name and checks that AppViewModel reads back its profile.
 * currentUserHasura should carry the email and company, and the userId in currentUser's claims
 * must equal that user's id. The test then calls deleteAccount and waits until isLoggedIn turns
 * false and the stored token is empty. Finally it expects login with the old credentials to fail.
 */
package unnamed

import data.dao.HasuraOperation
import data.models.LocalStorage
import data.models.StorageKey
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import stubs.StandIns

/** The profile screen's jobs, run by AppViewModel. */
class ProfileTest {
    private val koin = StandIns.koin

    @Test
    fun theProfileIsReadAndTheAccountDeletedWithItsSession() = runBlocking {
        val hasura = koin.get<HasuraOperation>()
        hasura.register("profile@app.test", "secret1", "Profile Works")
        val viewModel = koin.get<AppViewModel>()
        viewModel.getProfile()
        viewModel.getHasuraUser()
        val user = withTimeout(10_000) { viewModel.currentUserHasura.first { it != null } }!!
        assertEquals("profile@app.test", user.email)
        assertEquals("Profile Works", user.profiles.single().company.name)
        assertEquals(user.id, withTimeout(10_000) { viewModel.currentUser.first { it != null } }!!.claims.userId)

        viewModel.deleteAccount()
        withTimeout(10_000) { viewModel.isLoggedIn.first { it == false } }
        withTimeout(10_000) { while (koin.get<LocalStorage>().get(StorageKey.TOKEN.key).isNotEmpty()) delay(100) }
        assertFalse(hasura.login("profile@app.test", "secret1"))
    }
}
