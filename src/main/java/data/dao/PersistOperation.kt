package data.dao

import data.models.appDataDir
import io.github.xxfast.kstore.KStore
import io.github.xxfast.kstore.extensions.getOrEmpty
import io.github.xxfast.kstore.file.storeOf
import kotlinx.io.files.Path

/**
 * A list of T kept in a JSON file of the app's data folder, so it survives restarts.
 */
class PersistOperation<T>(val store: KStore<List<T>>) {
    /**
     * Duplicates are kept: adding an item already in the list stores it a second time at the end.
     * A stored null counts as an empty list.
     */
    suspend fun add(item: T) = store.update { it.orEmpty() + item }

    /**
     * The items are added in their given order, after whatever is already stored.
     */
    suspend fun addAll(items: List<T>) = store.update { it.orEmpty() + items }

    /**
     * Returns an empty list when nothing has been stored yet or after clear().
     */
    suspend fun getAll(): List<T> = store.getOrEmpty()

    /**
     * List minus an element removes only its first equal occurrence, so a duplicate added twice
     * needs two calls.
     */
    suspend fun remove(item: T) = store.update { it.orEmpty() - item }

    /**
     * Deletes the stored value. getAll() then returns the empty default again.
     */
    suspend fun clear() = store.delete()
}

/**
 * The list named [name], in the file name.json of the data folder.
 */
inline fun <reified T> PersistOperation(name: String): PersistOperation<T> =
    PersistOperation(storeOf(file = Path(appDataDir.path, "$name.json"), default = emptyList()))
