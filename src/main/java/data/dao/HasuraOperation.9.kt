package data.dao

import androidx.compose.runtime.internal.StabilityInferred
import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.AllCameraConfiguration
import data.models.configuration.TemplateConfigurationId
import data.models.configuration.UpdateConfigurationResponse
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.encodeToJsonElement
import utils.GraphqlAnswer
import utils.GraphqlQuery
import utils.GraphqlSimpleClient
import utils.jsonParser

/**
 * This wraps a single GraphqlSimpleClient and reads its client, endpoint, verbose and throwOnError
 * settings for each request.
 */
@StabilityInferred(parameters = 0)
class HasuraOperation(private val graphqlClient: GraphqlSimpleClient) {

    /**
     * Updates an existing template configuration in the Hasura database.
     *
     * @param id The unique identifier of the configuration to update.
     * @param name The new name for the template configuration.
     * @param companyId The ID of the company that owns this configuration; not sent when null.
     * @param configuration The new configuration data to store.
     * @return The ID of the updated template configuration.
     */
    suspend fun updateTemplateConfiguration(
        id: String,
        name: String,
        companyId: String?,
        configuration: AllCameraConfiguration
    ): TemplateConfigurationId {
        // The ${'$'} escapes keep Kotlin from reading $id and the rest as string templates, so
        // GraphQL receives the literal $ variable names.
        val query = """
mutation(${'$'}id: uuid!, ${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  update_camera_configuration_by_pk(pk_columns: {id: ${'$'}id}, _set: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}"""
        // When companyId is null the key is left out of the variables entirely rather than sent as
        // null. The mutation still names companyId in _set, so the stored value then rests on how
        // Hasura treats an absent variable.
        val variables = graphqlClient.queryVariables(
            *if(companyId!=null){ arrayOf("id" to id, "name" to name, "companyId" to companyId, "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION, "configuration" to jsonParser.encodeToJsonElement(configuration))
            }else{
                arrayOf("id" to id, "name" to name, "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION, "configuration" to jsonParser.encodeToJsonElement(configuration))
            }
        )
        if (graphqlClient.verbose) {
            Napier.d("Executing GraphQL query: $query with variables: $variables")
        }

        val response:GraphqlAnswer<UpdateConfigurationResponse> = graphqlClient.client.post(graphqlClient.hasuraEndpoint) {
            contentType(ContentType.Application.Json)
            setBody(GraphqlQuery(query, variables))
        }.body()

        if (graphqlClient.verbose) {
            Napier.d("GraphQL response: $response")
        }

        // Throwing here needs all three: errors present, throwOnError set, and no data. When
        // errors come back alongside data, this check lets it through.
        if (response.errors.isNotEmpty() && graphqlClient.throwOnError && response.data == null) {
            throw Exception("Error in GraphQL query: ${response.errors}")
        }
        // Even with throwOnError off, a missing data or response field still throws, because the
        // function cannot return null. Errors with data present but a null response also end here.
        return response.data?.response ?: throw Exception("Error in GraphQL query: ${response.errors}")
    }

}
