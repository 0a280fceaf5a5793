/*
 * Publishes the current UTC time as an ISO string through state, refreshed once a second by a loop
 * that startUpdate launches in viewModelScope and stopUpdate cancels.
 */
package ui.connect.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime

import utils.safeLaunch

class FeedViewModel : ViewModel() {
    val state = MutableStateFlow(FeedState(""))
    private var updateJob: Job? = null

    fun startUpdate() {
        // Cancelling first means a repeated call replaces the earlier loop rather than adding a
        // second one.
        stopUpdate()
        updateJob = viewModelScope.safeLaunch {
            while (isActive) {
                update()

                delay(1000L)
            }
        }
    }

    fun stopUpdate() {
        // The cancelled job stays in updateJob until startUpdate assigns a new one.
        updateJob?.cancel()
    }

    /**
     * The value is a LocalDateTime formatted in UTC, so the string carries no zone offset.
     */
    fun update() {
        state.value = state.value.copy(
            current = Clock.System.now()
                .toLocalDateTime(TimeZone.UTC)
                .format(LocalDateTime.Formats.ISO)
        )
    }
}
