package data.dao

import data.models.Feedback
import data.models.LocalStorage
import data.models.configuration.CameraSharingCodeShareCode
import data.models.configuration.TemplateConfiguration
import io.github.aakira.napier.Napier
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import utils.GraphqlSimpleClient
import utils.tryOnlySuspend

class HasuraOperation(
    private val graphqlClient: GraphqlSimpleClient,
    private val localStorage: LocalStorage
) {

    private val feedbackPersistOperation =
        PersistOperation<Feedback>(localStorage, "feedback", Feedback.serializer())
    private val templatePersistOperation =
        PersistOperation<TemplateConfiguration>(
            localStorage,
            "templates",
            TemplateConfiguration.serializer()
        )


    /**
     * @param templateId The template id to generate the code for
     * @return The share code for the given template, or an empty string if none could be generated
     */
    suspend fun generateCodeForTemplate(templateId: String): String {
        // Any failure, including a network error or an unexpected response shape, is logged and
        // reported as an empty string instead of being thrown, so callers must treat "" as "no
        // code".
        return try {
            // The "${"$"}" pieces emit a literal dollar sign, since a bare "$templateId" would be
            // Kotlin string interpolation rather than a GraphQL variable.
            val query = """
mutation(${"$"}templateId: String!) {
  generate_share_code_for_camera_configuration(templateId: ${"$"}templateId) {
    template {
        shareCode
    }
  }
}
"""
            val queryAnswer: CameraSharingCodeShareCode =
                graphqlClient.execute(
                    query,
                    "templateId" to templateId
                )

            // The mutation may return several templates; only the first share code is used, and an
            // empty list also yields "".
            queryAnswer.generateShareCodeForCameraConfiguration.template.map { template -> template.shareCode }
                .firstOrNull() ?: ""
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
            ""
        }
    }

    /**
     * Clears all the persisted data including the local storage.
     */
    suspend fun clear() {
        // Each persisted store is cleared separately, so a failure in one does not stop the other
        // or the final local storage wipe.
        tryOnlySuspend {
            feedbackPersistOperation.clear()
        }
        tryOnlySuspend {
            templatePersistOperation.clear()
        }
        // Runs last and outside tryOnlySuspend, so an error here reaches the caller.
        localStorage.clear()
    }

    fun getTemporaryEmail(): String =
        data.models.getTemporaryEmail(localStorage)

    /**
     * Adds the bearer [token] as Authorization header.
     */
    private fun checkLoginValidityHeaders(token: String, headers: HeadersBuilder) {
        headers.append(HttpHeaders.Authorization, "Bearer $token")
    }

    /**
     * Sets request, connect and socket timeouts to five seconds.
     */
    private fun checkLoginValidityTimeout(timeout: HttpTimeoutConfig) {
        timeout.apply {
            requestTimeoutMillis = 5000
            connectTimeoutMillis = 5000
            socketTimeoutMillis = 5000
        }
    }
}
