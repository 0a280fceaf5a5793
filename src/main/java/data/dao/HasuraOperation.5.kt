package data.dao

import data.models.Feedback
import data.models.update.AvailableImageBin
import data.models.update.FirmwaresQueryResponse
import data.queries.feedbackMutation
import io.github.aakira.napier.Napier
import io.github.xxfast.kstore.extensions.getOrEmpty
import utils.GraphqlSimpleClient

class HasuraOperation {
    // TODO inject this singleton in a proper way
    val basicApiOperation = BasicApiService()
    val stationApiOperation = StationApiService()
    private val graphqlClient = GraphqlSimpleClient(
        hasuraEndpoint = HASURA_ENDPOINT, secret = HASURA_SECRET, verbose = BuildConfig.DEBUG
    )
    private val feedbackPersistOperation = PersistOperation<Feedback>(
        "feedback_table", PersistURL.feedbackURL
    )

    suspend fun processAwaitingFeedback() {
        // The outer catch covers reading the store; if that throws, nothing is sent and the error
        // is only logged.
        try {
            val pendingFeedback = feedbackPersistOperation.store.getOrEmpty()
            Napier.i("Processing ${pendingFeedback.size} feedbacks")
            pendingFeedback.forEach {
                var flagSuccess = false
                try {
                    // Each entry is sent in its own try, so one failed mutation is logged and the
                    // loop moves on to the rest; failed entries stay stored for a later call.
                    graphqlClient.executeQueryInline<Map<String, Map<String, String>>>(
                        feedbackMutation,
                        "question2Rating" to it.question2Rating,
                        "question3Rating" to it.question3Rating,
                        "comment" to it.comment,
                        "satisfaction" to it.satisfaction.toString()
                    )
                    // Set only after the mutation returns without throwing, so an entry is removed
                    // only once it has been accepted.
                    flagSuccess = true
                } catch (e: Throwable) {
                    Napier.e(e.message.toString())
                }
                // Only sent feedback is dropped from the local store
                if (flagSuccess) feedbackPersistOperation.remove(it)
            }
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
        }
    }

    suspend fun getAvailableCameraImages(): List<AvailableImageBin> {
        // Returns at most the ten firmware rows with the highest id, newest first.
        return graphqlClient.executeQueryInline<FirmwaresQueryResponse>(
            """
query {
  camera_firmware(limit: 10, order_by: {id: desc}) {
    id
    file_id
    version_string
    changelog
    current_to_use
  }
}"""
        ).firmwares
    }
}
