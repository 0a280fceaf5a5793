package data.dao

import data.models.configuration.DeleteConfigurationResponse
import data.models.configuration.TemplateCloneConfigurationId
import data.models.configuration.TemplateConfigurationId
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import utils.GraphqlSimpleClient

class HasuraOperation(
    hasuraEndpoint: String,
    httpClient: HttpClient,
) {
    private val graphqlClient = GraphqlSimpleClient(hasuraEndpoint,httpClient)



    /**
     * Unlike cloning, errors here are not caught and propagate to the caller.
     */
    suspend fun deleteTemplateConfiguration(id: String): TemplateConfigurationId {
        val query =
            "\nmutation(\$id: uuid!) {\n  delete_camera_configuration_by_pk(id: \$id) {\n    id\n  }\n}"
        val result = graphqlClient.execute<DeleteConfigurationResponse>(
            query,
            "id" to id
        )
        return result.response
    }

    // Any failure is logged and reported as null.
    suspend fun cloneTemplateByShareCode(shareCode: String): String? {
        try {
            val query =
                "\nmutation cloneThatCode(\$shareCode: String = \"\") {\n  clone_camera_configuration_by_share_code(shareCode: \$shareCode) {\n    templateId\n  }\n}\n"
            val result = graphqlClient.execute<TemplateCloneConfigurationId>(
                query,
                "shareCode" to shareCode.uppercase()
            )
            return result.result.templateId
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
        }
        return null
    }

}
