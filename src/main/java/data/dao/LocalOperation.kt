package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.LocalStorage
import data.models.camera.CameraSettingsApp
import data.models.camera.Language
import data.models.camera.UnitEnum
import kotlinx.serialization.json.Json

class LocalOperation(
    private val localStorage: LocalStorage
) {

    /**
     * Mark that the user is considered as having send feedback for this version of the application.
     * We assume feedback fix has no criticity.
     */
    fun markUserHasSentFeedback() {
        localStorage.save(
            key = "lastVersionFeedbackRequest",
            value = getApplicationVersionWithoutFix()
        )
    }

    fun saveUserPreferences(
        cameraSettingsApp: CameraSettingsApp
    ) {
        localStorage.save(
            key = "unit",
            value = Json.encodeToString(cameraSettingsApp.unit)
        )
        localStorage.save(
            key = "language",
            value = Json.encodeToString(cameraSettingsApp.language)
        )
        // Saved but not read back by restore, which derives this flag from the stored feedback
        // version instead.
        localStorage.save(
            key = "requiredFeedbackAtEnd",
            value = Json.encodeToString(cameraSettingsApp.requiredFeedbackAtEnd)
        )
    }

    /**
     * Mutates and returns the same instance passed in.
     */
    fun restoreUserPreferences(
        cameraSettingsApp: CameraSettingsApp
    ): CameraSettingsApp {

        // A missing or unreadable stored value falls back to Metric instead of failing the
        // restore.
        cameraSettingsApp.unit = localStorage.get("unit").let {
            runCatching {
                Json.decodeFromString<UnitEnum>(it)
            }.getOrDefault(UnitEnum.Metric)
        }

        // A missing or unreadable stored value falls back to French.
        cameraSettingsApp.language = localStorage.get("language").let {
            runCatching {
                Json.decodeFromString<Language>(it)
            }.getOrDefault(Language.French)
        }

        // Feedback is asked again whenever major.minor differs from the stored value, including
        // when nothing was ever stored.
        cameraSettingsApp.requiredFeedbackAtEnd =
            localStorage.get("lastVersionFeedbackRequest") != getApplicationVersionWithoutFix()

        return cameraSettingsApp
    }

    /**
     * This function returns the current version with fix removed
     * fix is the last part. Splits by "." and take everything but last part.
     *
     * version 1.2.3 --> 1.2
     *
     */
    private fun getApplicationVersionWithoutFix(): String {
        // A version with no dot is returned whole, e.g. "7" stays "7".
        return BuildKonfig.APPLICATION_VERSION.substringBeforeLast(".")
    }
}
