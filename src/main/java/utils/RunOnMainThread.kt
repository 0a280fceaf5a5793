/*
 * Launches the block in a new coroutine on the main dispatcher and returns without waiting for it.
 */
package utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun runOnMainThread(block:()->Unit){
    CoroutineScope(Dispatchers.Main).launch {
        block()
    }
}
