// Stand-in for kstore-file's storeOf (see ../KStore.kt).
package io.github.xxfast.kstore.file

import io.github.xxfast.kstore.KStore
import kotlinx.io.files.Path
import kotlinx.serialization.serializer

inline fun <reified T : Any> storeOf(file: Path, default: T? = null): KStore<T> =
    KStore(file, default, serializer())
