/*
 * Main-screen view model contract covering upload file selection, pending feedback, firmware
 * version and template sync.
 */
package ui.main

import com.mohamedrejeb.calf.io.KmpFile

import data.models.UpdateTypes

interface IMainViewModel {
    fun setFileToUpload(item: KmpFile, updateTypes: UpdateTypes)
    fun processAwaitingFeedback()
    fun getLastFirmwareVersion()
    fun syncTemplates()
}
