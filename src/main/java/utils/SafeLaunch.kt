/*
 * Launches coroutines and runs plain or suspending blocks so that exceptions are logged instead of
 * thrown, using the platform's default dispatcher unless the caller gives another context.
 */
package utils

import io.github.aakira.napier.Napier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val defaultExceptionHandler = CoroutineExceptionHandler { _, e ->
	Napier.e("Can't execute coroutine", e)
}

fun CoroutineScope.safeLaunch(
    coroutineContext: CoroutineContext = defaultDispatcher,
    exceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler,
    launchBody: suspend CoroutineScope.() -> Unit
): Job {
    // Because the right side of + wins, exceptionHandler replaces any handler already in
    // coroutineContext.
    return launch(coroutineContext + exceptionHandler, block = launchBody)
}

suspend fun tryOnlySuspend(block: suspend () -> Unit) {
    return try {
        block()
    } catch (exception: Exception) {
        Napier.d("Error in tryOnlySuspend", exception)
    }
}

fun tryOnly(block: () -> Unit) {
    return try {
        block()
    } catch (exception: Exception) {
        Napier.d("Error in tryOnly", exception)
    }
}
