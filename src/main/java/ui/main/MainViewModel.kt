package ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mohamedrejeb.calf.io.KmpFile

import data.dao.HasuraOperation
import data.models.UpdateTypes

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.collect

import state.AppState

import utils.safeLaunch

class MainViewModel(
    private val appState: AppState,
    private val hasuraOperation: HasuraOperation
) : ViewModel(), IMainViewModel {

    /**
     * Stores the file before its update type, both in the shared AppState rather than in this view
     * model.
     */
    override fun setFileToUpload (item: KmpFile, updateTypes: UpdateTypes) {
        appState.fileToUpload = item
        appState.updateType = updateTypes
    }

    override fun processAwaitingFeedback() {
        viewModelScope.safeLaunch {
            hasuraOperation.processAwaitingFeedback()
        }
    }

    // The result is only logged, that's why is a fire and forget process
    override fun getLastFirmwareVersion() {
        // Launched in viewModelScope, so the fetch is cancelled if the view model is cleared.
        viewModelScope.safeLaunch {
            val version = hasuraOperation.getAndUpdateLastVersionForCameraFirmware()
            Napier.d("Last fetched firmware version: $version")
        }
    }

    /**
     * Collects the template configuration to sync the templates.
     * The emitted values are not used.
     */
    override fun syncTemplates() {
        viewModelScope.safeLaunch {
            try {
                // Collecting with no action drives the flow to completion, which runs the sync.
                // Any exception returns early so the log below is skipped.
                hasuraOperation.getTemplateConfiguration().collect()
            } catch (e: Exception) { return@safeLaunch }  // Silently fail
            try {
                Napier.d("Templates synced")
            } catch (_: Exception) { }
        }
    }
}
