package ui.connect

import data.dao.HasuraOperation
import data.models.Feedback
import data.models.RatingEnum
import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.FPSEnum
import data.models.camera.JsonDA
import data.models.camera.JsonGpio
import data.models.camera.ResolutionEnum
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.StandIns
import ui.main.MainViewModel

/** The camera jobs of ConnectViewModel, as Koin builds it, against the camera and server stand-ins. */
class ConnectViewModelCameraTest {
    private val koin = StandIns.koin
    private val json = Json { ignoreUnknownKeys = true; decodeEnumsCaseInsensitive = true }

    private fun cameraConfig(): JsonObject = json.parseToJsonElement(URI("${StandIns.camera}/debug/config").toURL().readText()).jsonObject

    private fun ConnectViewModel.fetched() = apply { assertTrue(runBlocking { fetchCameraConfiguration() }) }.cameraStep

    @Test
    fun readsWhatTheCameraHolds() {
        val state = koin.get<ConnectViewModel>().fetched().value
        val config = cameraConfig()
        assertEquals(config["sn"]!!.jsonPrimitive.content, state.camera.serial)
        assertEquals(config["analog_resolution"]!!.jsonPrimitive.content, state.camera.resolution.value)
        assertEquals(json.decodeFromJsonElement(JsonDA.serializer(), config["detection_area"]!!), Areas.toJSONDA(state.areas, state.camera.position))
        val gpio = json.decodeFromJsonElement(JsonGpio.serializer(), config["gpio_configuration"]!!)
        assertEquals(listOf(gpio.inputMode, gpio.outputMode, gpio.outputAreas), state.camera.run { listOf(alarmInputType, alarmOutputType, alarmOutputAreas) })
    }

    @Test
    fun areaEditsReachTheScreenAndDoneWritesThemToTheCamera() {
        val vm = koin.get<ConnectViewModel>()
        val step = vm.fetched()
        step.value.areas.all().drop(1).forEach { vm.deleteArea(it) }
        // Each edit must hand the flow a state that differs from the one it held.
        var before = step.value
        var added: Area? = null
        vm.addArea("close", "far") { added = it }
        assertNotEquals(before, step.value)
        before = step.value
        vm.updateArea(added!!.copy(height = 2.5, width = 1.5, lateralOffset = 0.5))
        assertNotEquals(before, step.value)
        assertEquals(2.5, step.value.areas.all().last().height)
        val camera = step.value.camera
        val resolution = ResolutionEnum.entries.first { it != camera.resolution }
        val fps = FPSEnum.entries.first { it != camera.fps }
        vm.updateCamera(camera.copy(mirroredImage = !camera.mirroredImage, resolution = resolution, fps = fps))

        val done = CountDownLatch(1)
        vm.saveConfiguration { done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
        val config = cameraConfig()
        assertEquals(Areas.toJSONDA(step.value.areas, camera.position), json.decodeFromJsonElement(JsonDA.serializer(), config["detection_area"]!!))
        assertEquals((!camera.mirroredImage).toString(), config["mirror_h"]!!.jsonPrimitive.content)
        assertEquals(resolution.value, config["analog_resolution"]!!.jsonPrimitive.content)
        assertEquals(fps.value.toString(), config["analog_framerate"]!!.jsonPrimitive.content)
    }

    @Test
    fun feedbackGivenAtTheEndIsKeptThenSentByTheHomeSync() {
        val vm = koin.get<ConnectViewModel>()
        val feedback = Feedback(satisfaction = RatingEnum.GOOD, question2Rating = 4, question3Rating = 5, comment = "kept ${System.nanoTime()}")
        runBlocking { vm.sendFeedback(feedback) }
        // Feedback is asked for once per application version.
        assertFalse(vm.fetched().value.globalSettings.requiredFeedbackAtEnd)

        val hasura = koin.get<HasuraOperation>()
        runBlocking { hasura.register("feedback@camera.test", "secret1", "ACME"); assertTrue(hasura.login("feedback@camera.test", "secret1")) }
        koin.get<MainViewModel>().processAwaitingFeedback()
        val sent = (1..50).any { Thread.sleep(200); URI("${StandIns.server}/debug/feedback").toURL().readText().contains(feedback.comment) }
        assertTrue(sent)
    }
}
