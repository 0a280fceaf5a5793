package data.dao

import data.models.camera.ConfigParam
import data.models.camera.OverscanValues
import data.models.camera.ResolutionEnum

import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient

class CameraOperation(private val client: HttpClient) {
    // region Config Params
    private suspend fun getOverscanConfiguration(resolution: ResolutionEnum): OverscanValues {
        // Any exception from the request or from parsing the list yields zero margins instead of
        // propagating, so callers never see an overscan failure; the only trace is the error log.
        try {
            val result = requestConfiguration<List<Float>>(ConfigParam.OVERSCAN)

            // A missing overscan value falls back to zero margins
            return result?.let {
                OverscanValues.fromList(it, resolution)
            } ?: OverscanValues(0, 0, 0, 0)
        } catch (e: Exception) {
            Napier.e("Error to get overscan configuration")
            return OverscanValues(0, 0, 0, 0)
        }
    }
    // endregion

    suspend fun setHeadName(value: String): String? {
        // Returns whatever writeConfiguration returns for the head name, possibly null.
        return writeConfiguration(ConfigParam.HEAD_NAME, value)
    }
}
