package data.dao

import com.mohamedrejeb.calf.io.KmpFile
import data.models.LocalStorage
import data.models.saveLastVersionOfFirmware
import data.models.update.AvailableImageBin
import data.models.update.Bxt5FirmwaresQueryResponse
import data.models.update.LastFirmwareVersion
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.firmwareEndpoint
import utils.GraphqlSimpleClient
import utils.fileSaver

class HasuraOperation(
    private val hasuraClient: HttpClient,
) : KoinComponent {

    private val graphqlClient: GraphqlSimpleClient = GraphqlSimpleClient(hasuraClient)

    private val localStorage : LocalStorage = get()

    suspend fun getAvailableBXT5Images(): List<AvailableImageBin> {

        val response = graphqlClient.execute<Bxt5FirmwaresQueryResponse>(
            """
query {
  bxt5_firmware(limit: 10, order_by: {id: desc}) {
    id
    file_id
    version_string
    changelog
    current_to_use
  }
}"""
        )

        return response.firmwares
    }

    suspend fun getAndUpdateLastVersionForCameraFirmware(): String {
            val response = graphqlClient.execute<LastFirmwareVersion>(
                """
    query{
        camera_firmware(limit: 1, where: {current_to_use: {_eq: true}}) {
            version_string
        }
    }
"""
            )

        // Falls back to "1.0.0" when no firmware is marked as current
        val lastVersion =  response.firmwares.firstOrNull()?.version ?: "1.0.0";
        // The fallback version is stored too, so storage always holds the value returned here.
        localStorage.saveLastVersionOfFirmware(lastVersion)
        return lastVersion
    }

    suspend fun downloadImage(target: AvailableImageBin, folder: KmpFile, notifyProgress: (Float) -> Unit) {
        // Minus one signals indeterminate progress until the first byte count arrives.
        notifyProgress(-1f)
        val filesaverInstance = fileSaver(folder)

            filesaverInstance.filename = target.name
            // Starting from 0.03 means the first report comes only once progress passes 0.05.
            var downloadProgress = .03f

        try {
            hasuraClient.prepareGet(
                firmwareEndpoint + "/v1/files/${target.fileId}"
            ) {
            }.execute {
                val byteArray = it.bodyAsChannel()
                filesaverInstance.write(byteArray) { bytesSentTotal, contentLength ->
                    val newDownloadProgression = (bytesSentTotal.toFloat() / contentLength.toFloat()) * 0.8f + 0.2f
                    // Progress is reported only after it grows by more than 0.02, which keeps
                    // callbacks infrequent during large downloads.
                    if (newDownloadProgression - downloadProgress > 0.02f) {
                        notifyProgress(newDownloadProgression)
                        downloadProgress = newDownloadProgression
                    }
                }
            }

        } catch (e: Throwable) {
            //Rethrow the exception to allow the caller to handle it
            Napier.e("Error while downloading image: ${e.message}")
            // A failed download leaves a partial file, so it is removed before the error goes to
            // the caller.
            filesaverInstance.delete()
            throw e
        } finally {
            // The saver is closed on success and on failure, after any delete.
            filesaverInstance.close()
        }
    }

}
