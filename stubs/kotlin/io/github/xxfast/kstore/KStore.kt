// Stand-in for the kstore library (io.github.xxfast:kstore), which the Maven registry does not
// serve: only the members this project calls, a value kept as JSON in one file.
package io.github.xxfast.kstore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.io.files.Path
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.io.File

// Defaults are written too: a default computed again on reading (a new id, the current time) would
// otherwise replace the value stored.
private val json = Json { encodeDefaults = true }

class KStore<T : Any>(file: Path, private val default: T?, private val serializer: KSerializer<T>) {
    private val file = File(file.toString())
    private val lock = Mutex()

    private fun read(): T? =
        if (file.exists()) json.decodeFromString(serializer, file.readText()) else default

    suspend fun get(): T? = lock.withLock { read() }

    suspend fun update(operation: (T?) -> T?) = lock.withLock {
        val value = operation(read())
        if (value == null) file.delete() else {
            file.parentFile?.mkdirs()
            file.writeText(json.encodeToString(serializer, value))
        }
    }

    suspend fun delete() = lock.withLock { file.delete() }
}
