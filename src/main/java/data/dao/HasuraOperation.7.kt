package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.configuration.ConfigurationTemplateResponse
import data.models.configuration.TemplateConfiguration

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow

import utils.GraphqlSimpleClient

class HasuraOperation(
    private val graphqlClient: GraphqlSimpleClient,
    private val templatePersistOperation: PersistOperation<TemplateConfiguration>,
) {
    fun getTemplateConfiguration(): Flow<List<TemplateConfiguration>> {
        // The query runs only when the flow is collected, and debounce(200L) drops the cached list
        // if the server answers within 200 ms, so collectors may see just the fresh list.
        return try {
            flow {
                // Emit the cached templates first, then refresh them from the server
                emit(templatePersistOperation.getAll())
                val templates = graphqlClient.execute<ConfigurationTemplateResponse>(
                    "\nquery(\$minVersion: Int) {\n  camera_configuration(where: {minVersion: {_eq: \$minVersion}}) {\n    id\n    name\n    systemConfiguration\n    configuration\n    companyId\n    userId\n  }\n}",
                    "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION,
                ).configurations
                // Caches fresh templates before emitting, so later reads and
                // getTemplateConfigurationById see them.
                templatePersistOperation.addAll(templates)
                emit(templates)
            }.debounce(200L)
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
            flow {
                emit(templatePersistOperation.getAll())
            }
        }
    }

    /**
     * Looks only in the local cache and never queries the server; returns null when no cached
     * template has this id.
     */
    suspend fun getTemplateConfigurationById(id: String): TemplateConfiguration? =
        templatePersistOperation.getAll().firstOrNull { it.id == id }
}
