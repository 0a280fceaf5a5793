package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.AllCameraConfiguration
import data.models.configuration.CreateConfigurationResponse
import data.models.configuration.TemplateConfigurationId
import io.ktor.client.engine.HttpClientEngine
import utils.GraphqlSimpleClient
import utils.jsonParser

/**
 * Wraps GraphQL mutations sent to the given Hasura endpoint over the supplied Ktor engine.
 */
internal class HasuraOperation(
    engine: HttpClientEngine,
    tokenProvider: () -> String?,
    hasuraEndpoint: String,
) {

    /**
     * All requests go through this one client, which asks tokenProvider for a token, and that
     * token may be null.
     */
    private val graphqlClient = GraphqlSimpleClient(
        engine = engine,
        tokenProvider = tokenProvider,
        hasuraEndpoint = hasuraEndpoint,
    )

    /**
     * Creates a new template configuration.
     *
     * @param name Name of the template configuration.
     * @param companyId Optional company ID for the template configuration.
     * @param configuration The all camera configuration data.
     * @return The ID of the created configuration.
     */
    public suspend fun createNewTemplateConfiguration(
        name: String,
        companyId: String? = null,
        configuration: AllCameraConfiguration
    ): TemplateConfigurationId {

        // Both branches send the same mutation text and differ only in whether "companyId" is in
        // the variables. When it is null the key is left out entirely, so the nullable $companyId
        // variable is simply absent rather than sent as null.
        return if (companyId == null) {
            graphqlClient.execute<CreateConfigurationResponse>(
                query = """
mutation(${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  insert_camera_configuration_one(object: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}""",
                "name" to name,
                "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION,
                "configuration" to jsonParser.encodeToJsonElement(AllCameraConfiguration.serializer(), configuration)
            )
        } else {
            // Here "companyId" is passed as a variable and must be a string that GraphQL can read
            // as the uuid type the mutation declares.
            graphqlClient.execute<CreateConfigurationResponse>(
                query = """
mutation(${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  insert_camera_configuration_one(object: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}""",
                "name" to name,
                "companyId" to companyId,
                "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION,
                "configuration" to jsonParser.encodeToJsonElement(AllCameraConfiguration.serializer(), configuration)
            )
        }.response

    }

}
