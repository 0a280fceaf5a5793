/*
 * On the JVM, makes the IO dispatcher the default context for safeLaunch.
 */
package utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

val defaultDispatcher: CoroutineContext
    get() = Dispatchers.IO
