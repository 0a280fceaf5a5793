/*
 * Checks that stored values and persisted lists outlive the instance that wrote them. Every step
 * builds a fresh LocalStorage or PersistOperation, so each read can only see what an earlier
 * instance saved.
 */
package data.models

import data.dao.PersistOperation
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import stubs.StandIns

class StorageTest {
    init {
        // Touching StandIns sets APP_DATA_DIR to a temporary folder before any storage is built.
        StandIns
    }

    @Test
    fun localStorageKeepsValuesAcrossInstances() {
        LocalStorage().save("key", "value")
        assertEquals("value", LocalStorage().get("key"))
        LocalStorage().remove("key")
        // A removed key reads back as an empty string, not as null.
        assertEquals("", LocalStorage().get("key"))
    }

    @Test
    fun persistedListKeepsItemsAcrossInstances() = runBlocking {
        val first = Feedback(satisfaction = RatingEnum.GOOD, question2Rating = 4, question3Rating = 5, comment = "first")
        val second = first.copy(id = "2", comment = "second")
        PersistOperation<Feedback>("storage-test").addAll(listOf(first, second))
        PersistOperation<Feedback>("storage-test").remove(first)

        assertEquals(listOf(second), PersistOperation<Feedback>("storage-test").getAll())
        PersistOperation<Feedback>("storage-test").clear()
        assertEquals(emptyList(), PersistOperation<Feedback>("storage-test").getAll())
    }
}
