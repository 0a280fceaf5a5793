/*
 * Exposes a NetworkOperation connectivity check as a cold Flow.
 */
package ui.scan

import androidx.lifecycle.ViewModel
import data.dao.NetworkOperation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ScanViewModel(private val networkOperation: NetworkOperation): ViewModel() {
    /**
     * Each collect waits 150 ms, then emits one checkConnectivity result and completes.
     */
    fun testIfCorrectNetwork(): Flow<Boolean> = flow<Boolean> {
        delay(150)
        emit(networkOperation.checkConnectivity())
    }
}
