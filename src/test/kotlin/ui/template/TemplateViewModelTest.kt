/*
 * Runs TemplateViewModel through create, edit, share, clone, list caching, delete and a bad share
 * code, each against the server in the StandIns graph. Tests sign in or register before working
 * with templates. View models are taken from Koin. The waiting helpers collect a StateFlow until a
 * condition holds, within 10 or 20 seconds. saved blocks on a latch until saveTemplate calls back.
 */
package ui.template

import data.dao.HasuraOperation
import data.dao.PersistOperation
import data.models.camera.AllCameraConfiguration
import data.models.camera.FPSEnum
import data.models.configuration.TemplateConfiguration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.qualifier.named
import stubs.StandIns

/** The templates' jobs, through TemplateViewModel as Koin builds it, against the server stand-in. */
class TemplateViewModelTest {
    private val koin = StandIns.koin
    private val hasura = koin.get<HasuraOperation>()
    private val viewModel = koin.get<TemplateViewModel>()
    private val configuration = AllCameraConfiguration()

    /**
     * Waits for a state that has finished loading and whose template names pass check, then
     * returns those names in list order.
     */
    private fun names(check: (List<String>) -> Boolean): List<String> = runBlocking {
        withTimeout(10_000) { viewModel.state.first { !it.isLoading && check(it.templates.map { t -> t.name }) } }.templates.map { it.name }
    }

    /**
     * A wait that works on any StateFlow and returns the first value meeting condition.
     */
    private fun <T> StateFlow<T>.await(condition: (T) -> Boolean): T = runBlocking { withTimeout(20_000) { first(condition) } }

    private fun signIn(email: String) = runBlocking {
        // The third argument to register is the address up to the @, and login must return true.
        koin.get<HasuraOperation>().run { register(email, "secret1", email.substringBefore('@')); assertTrue(login(email, "secret1")) }
    }

    private fun TemplateViewModel.saved() {
        // Counted down when saveTemplate calls back. The assert fails if that takes more than 20
        // seconds.
        val saved = CountDownLatch(1)
        saveTemplate { saved.countDown() }
        assertTrue(saved.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun createEditShareAndCloneFromAnotherAccount() {
        signIn("owner@templates.test")
        val creator = koin.get<TemplateViewModel>()
        // Passes an empty id, and the test waits for canShareTemplateWithCompany before editing.
        creator.loadTemplate("") { error(it) }
        creator.detailState.await { it.canShareTemplateWithCompany }
        // nanoTime makes the name unique across runs, since the template is found by name
        // afterwards.
        creator.setName("Dock ${System.nanoTime()}")
        creator.updateCamera(creator.detailState.value.camera.camera.copy(fps = FPSEnum.FPS_25))
        creator.saved()
        creator.getTemplates()
        val created = creator.state.await { state -> state.templates.any { it.name == creator.detailState.value.templateName } }
            .templates.first { it.name == creator.detailState.value.templateName }

        val editor = koin.get<TemplateViewModel>()
        editor.loadTemplate(created.id) { error(it) }
        // Loading the saved id must bring back the FPS set before saving.
        assertEquals(FPSEnum.FPS_25, editor.detailState.await { it.templateId == created.id }.camera.camera.fps)
        editor.setName(created.name + " edited")
        editor.saved()
        editor.requestGenerateCodeForTemplate(created.id)
        val code = editor.detailState.await { it.sharingCode.isNotEmpty() }.sharingCode

        // Signs in as a second account. Cloning by code must add a template with the edited name
        // under a different id, with no error.
        signIn("other@templates.test")
        val other = koin.get<TemplateViewModel>()
        other.requestCloneTemplate(code)
        val cloned = other.state.await { state -> state.templates.any { it.name == created.name + " edited" && it.id != created.id } }
        assertEquals(null, cloned.error)
    }

    @Test
    fun theServersListReplacesTheCachedOneAndOwnTemplatesAreDeleted(): Unit = runBlocking {
        hasura.register("list@template.test", "secret1", "")
        val cache = koin.get<PersistOperation<TemplateConfiguration>>(named("offlineTemplateOperation"))
        cache.clear()
        // A cached entry the server does not have. After getTemplates it must be gone and the
        // server's own template must be present.
        cache.add(TemplateConfiguration(id = "stale", name = "stale", systemConfiguration = false))
        val id = hasura.createNewTemplateConfiguration("own", configuration = configuration).id
        viewModel.getTemplates()
        // System templates come first.
        assertEquals("own", names { "own" in it }.last())
        assertTrue(cache.getAll().none { it.id == "stale" } && cache.getAll().any { it.id == id })

        viewModel.deleteTemplate(id)
        // After the delete, waits until own leaves the list.
        names { "own" !in it }
    }

    @Test
    fun aBadShareCodeIsRefused(): Unit = runBlocking {
        viewModel.requestCloneTemplate("ZZZZZZ")
        withTimeout(10_000) { viewModel.state.first { it.error == "invalid_share_code" } }
    }
}
