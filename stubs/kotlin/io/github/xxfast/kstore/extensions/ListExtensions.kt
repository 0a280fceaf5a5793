// Stand-in for kstore's list extensions (see ../KStore.kt).
package io.github.xxfast.kstore.extensions

import io.github.xxfast.kstore.KStore

suspend fun <T> KStore<List<T>>.getOrEmpty(): List<T> = get() ?: emptyList()
