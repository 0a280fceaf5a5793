/*
 * Checks that processAwaitingFeedback sends feedback kept in the feedbackOperation store to the
 * server and then empties the store, for a newly registered account. The store is polled every 100
 * ms for up to 10 seconds, then the server's debug feedback page is read for the comment text.
 */
package ui.main

import data.dao.HasuraOperation
import data.dao.PersistOperation
import data.models.Feedback
import data.models.RatingEnum
import java.net.URI
import kotlin.test.Test
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.qualifier.named
import stubs.StandIns

class MainViewModelTest {
    private val koin = StandIns.koin

    @Test
    fun feedbackKeptOfflineIsSentAndRemovedOnEntry() = runBlocking {
        koin.get<HasuraOperation>().register("feedback@main.test", "secret1", "")
        val kept = koin.get<PersistOperation<Feedback>>(named("feedbackOperation"))
        kept.add(Feedback(satisfaction = RatingEnum.GOOD, question2Rating = 4, question3Rating = 5, comment = "kept offline"))
        koin.get<MainViewModel>().processAwaitingFeedback()
        withTimeout(10_000) { while (kept.getAll().isNotEmpty()) delay(100) }
        assertTrue(URI("${StandIns.server}/debug/feedback").toURL().readText().contains("kept offline"))
    }
}
