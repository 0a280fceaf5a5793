package ui.template

import data.dao.HasuraOperation
import data.dao.PersistOperation
import data.models.camera.AllCameraConfiguration
import data.models.configuration.TemplateConfiguration
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.qualifier.named
import stubs.StandIns

class TemplateViewModelTest {
    private val koin = StandIns.koin
    private val hasura = koin.get<HasuraOperation>()
    private val viewModel = koin.get<TemplateViewModel>()
    private val configuration = AllCameraConfiguration()

    private fun names(check: (List<String>) -> Boolean): List<String> = runBlocking {
        withTimeout(10_000) { viewModel.state.first { !it.isLoading && check(it.templates.map { t -> t.name }) } }.templates.map { it.name }
    }

    @Test
    fun theServersListReplacesTheCachedOneAndOwnTemplatesAreDeleted(): Unit = runBlocking {
        hasura.register("list@template.test", "secret1", "")
        val cache = koin.get<PersistOperation<TemplateConfiguration>>(named("offlineTemplateOperation"))
        cache.clear()
        cache.add(TemplateConfiguration(id = "stale", name = "stale", systemConfiguration = false))
        val id = hasura.createNewTemplateConfiguration("own", configuration = configuration).id
        viewModel.getTemplates()
        // System templates come first.
        assertEquals("own", names { "own" in it }.last())
        assertTrue(cache.getAll().none { it.id == "stale" } && cache.getAll().any { it.id == id })

        viewModel.deleteTemplate(id)
        names { "own" !in it }
    }

    @Test
    fun aShareCodeClonesATemplateAndABadOneIsRefused(): Unit = runBlocking {
        hasura.register("owner@template.test", "secret1", "")
        val code = hasura.generateCodeForTemplate(hasura.createNewTemplateConfiguration("shared", configuration = configuration).id)
        hasura.register("cloner@template.test", "secret1", "")
        viewModel.requestCloneTemplate(code.lowercase())
        names { "shared" in it }

        viewModel.requestCloneTemplate("ZZZZZZ")
        withTimeout(10_000) { viewModel.state.first { it.error == "invalid_share_code" } }
    }
}
