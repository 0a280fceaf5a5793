/*
 * Drives ConnectViewModel instances from Koin through fetching, editing and saving camera
 * settings. Each result is checked both in the view model's cameraStep flow and in the
 * configuration the camera process reports at /debug/config. A test first calls fetched, which
 * asserts that fetchCameraConfiguration succeeded and returns the flow. Edits then change that
 * flow's state, and done runs saveConfiguration and blocks until its callback fires. The feedback,
 * global settings, reset, overscan and firmware tests also check what the server received or what
 * LocalStorage kept. They poll wherever the work finishes on another thread.
 */
package ui.connect

import com.mohamedrejeb.calf.io.KmpFile
import data.dao.HasuraOperation
import data.dao.LocalOperation
import data.dao.PersistOperation
import data.models.LocalStorage
import data.models.Feedback
import data.models.RatingEnum
import data.models.camera.AlarmInputType
import data.models.camera.AlarmOutputType
import data.models.camera.Area
import data.models.camera.AreaPositionEnum
import data.models.camera.Areas
import data.models.camera.CameraSettingsApp
import data.models.camera.FPSEnum
import data.models.camera.JsonDA
import data.models.camera.JsonGpio
import data.models.camera.OverscanValues
import data.models.camera.ResolutionEnum
import data.models.camera.UnitEnum
import java.io.File
import java.net.URI
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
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
import org.koin.core.qualifier.named
import stubs.StandIns
import ui.main.MainViewModel

/** The camera jobs of ConnectViewModel, as Koin builds it, against the camera and server stand-ins. */
class ConnectViewModelCameraTest {
    private val koin = StandIns.koin
    /**
     * ignoreUnknownKeys lets JsonDA and JsonGpio be decoded from config objects that carry extra
     * fields. decodeEnumsCaseInsensitive accepts enum names in any letter case.
     */
    private val json = Json { ignoreUnknownKeys = true; decodeEnumsCaseInsensitive = true }

    private fun cameraConfig(): JsonObject = json.parseToJsonElement(URI("${StandIns.camera}/debug/config").toURL().readText()).jsonObject

    /**
     * Fails the test if the fetch fails, then hands back cameraStep so callers can read and watch
     * its value.
     */
    private fun ConnectViewModel.fetched() = apply { assertTrue(runBlocking { fetchCameraConfiguration() }) }.cameraStep

    private fun ConnectViewModel.done() {
        val done = CountDownLatch(1)
        // saveConfiguration reports completion only through its callback, so a latch turns that
        // into a wait of up to 30 seconds.
        saveConfiguration { done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
    }

    @Test
    fun readsWhatTheCameraHolds() {
        val state = koin.get<ConnectViewModel>().fetched().value
        val config = cameraConfig()
        assertEquals(config["sn"]!!.jsonPrimitive.content, state.camera.serial)
        assertEquals(config["analog_resolution"]!!.jsonPrimitive.content, state.camera.resolution.value)
        // Areas are compared in the camera's own format, converted for the camera position that
        // was fetched.
        assertEquals(json.decodeFromJsonElement(JsonDA.serializer(), config["detection_area"]!!), Areas.toJSONDA(state.areas, state.camera.position))
        val gpio = json.decodeFromJsonElement(JsonGpio.serializer(), config["gpio_configuration"]!!)
        assertEquals(listOf(gpio.inputMode, gpio.outputMode, gpio.outputAreas), state.camera.run { listOf(alarmInputType, alarmOutputType, alarmOutputAreas) })
    }

    @Test
    fun areaEditsReachTheScreenAndDoneWritesThemToTheCamera() {
        val vm = koin.get<ConnectViewModel>()
        val step = vm.fetched()
        step.value.areas.all().drop(1).forEach { vm.deleteArea(it) }
        // The kept area then spans offset 1.0 plus height 3.0, so it ends at 4.0.
        vm.updateArea(step.value.areas.all().single().copy(verticalOffset = 1.0, height = 3.0))
        // Each edit must hand the flow a state that differs from the one it held.
        var before = step.value
        var added: Area? = null
        // addArea hands the created area to its callback, which captures it for the checks below.
        vm.addArea("close", "far") { added = it }
        assertNotEquals(before, step.value)
        // The new area starts where the kept one ends.
        assertEquals(4.0, added!!.verticalOffset)
        before = step.value
        vm.updateArea(added!!.copy(height = 2.5, width = 1.5, lateralOffset = 0.5))
        assertNotEquals(before, step.value)
        assertEquals(2.5, step.value.areas.all().last().height)
        val camera = step.value.camera
        // A resolution and a frame rate that differ from the current ones make the written config
        // prove the change was sent.
        val resolution = ResolutionEnum.entries.first { it != camera.resolution }
        val fps = FPSEnum.entries.first { it != camera.fps }
        vm.updateCamera(camera.copy(mirroredImage = !camera.mirroredImage, resolution = resolution, fps = fps))
        vm.done()
        val config = cameraConfig()
        assertEquals(Areas.toJSONDA(step.value.areas, camera.position), json.decodeFromJsonElement(JsonDA.serializer(), config["detection_area"]!!))
        // mirror_h is compared through its text form, so the flipped boolean must appear as "true"
        // or "false".
        assertEquals((!camera.mirroredImage).toString(), config["mirror_h"]!!.jsonPrimitive.content)
        assertEquals(resolution.value, config["analog_resolution"]!!.jsonPrimitive.content)
        assertEquals(fps.value.toString(), config["analog_framerate"]!!.jsonPrimitive.content)
    }

    @Test
    fun feedbackGivenAtTheEndIsKeptThenSentByTheHomeSync() {
        val vm = koin.get<ConnectViewModel>()
        val feedback = Feedback(satisfaction = RatingEnum.GOOD, question2Rating = 4, question3Rating = 5, comment = "kept ${System.nanoTime()}")
        // Feedback made one after the other still gets its own id.
        assertEquals(50, List(50) { Feedback(satisfaction = null, question2Rating = 0, question3Rating = 0, comment = "").id }.toSet().size)
        runBlocking { vm.sendFeedback(feedback) }
        // Feedback is asked for once per application version.
        assertFalse(vm.fetched().value.globalSettings.requiredFeedbackAtEnd)

        val hasura = koin.get<HasuraOperation>()
        runBlocking { hasura.register("feedback@camera.test", "secret1", "ACME"); assertTrue(hasura.login("feedback@camera.test", "secret1")) }
        koin.get<MainViewModel>().processAwaitingFeedback()
        // Polls the server's feedback log for the comment up to 50 times, 200 ms apart, about 10
        // seconds. System.nanoTime in the comment keeps feedback from earlier runs from matching.
        val sent = (1..50).any { Thread.sleep(200); URI("${StandIns.server}/debug/feedback").toURL().readText().contains(feedback.comment) }
        assertTrue(sent)
        // Once sent, it leaves the store, so the next sync does not send it again.
        val store = koin.get<PersistOperation<Feedback>>(named("feedbackOperation"))
        // Polled 50 times, 100 ms apart, because the removal may land after the server already
        // shows the feedback.
        assertTrue((1..50).any { Thread.sleep(100); runBlocking { store.getAll() }.none { it.comment == feedback.comment } })
    }

    @Test
    fun alarmSettingsReachTheCameraAndReadBack() {
        val vm = koin.get<ConnectViewModel>()
        // AREAS output with inversion, mapping output 1 to far, output 2 to any and output 3 to
        // none.
        val sent = vm.fetched().value.camera.copy(
            alarmInputType = AlarmInputType.FORCED, alarmOutputType = AlarmOutputType.AREAS, invertedAlarmOutputsConfigs = true,
            alarmOutputAreas = mapOf(1 to AreaPositionEnum.far, 2 to AreaPositionEnum.any, 3 to AreaPositionEnum.none)
        )
        vm.updateAlarmSettings(sent)
        vm.done()
        // Output 1 mapped to far appears in the camera's GPIO config under out1 as path
        // alarm_farArea.
        assertEquals("alarm_farArea", cameraConfig()["gpio_configuration"]!!.jsonObject["out1"]!!.jsonObject["path"]!!.jsonPrimitive.content)
        // A fresh view model reads the settings back from the camera, so the comparison covers the
        // whole round trip.
        val read = koin.get<ConnectViewModel>().fetched().value.camera
        assertEquals(sent.run { listOf(alarmInputType, alarmOutputType, invertedAlarmOutputsConfigs, alarmOutputAreas) },
            read.run { listOf(alarmInputType, alarmOutputType, invertedAlarmOutputsConfigs, alarmOutputAreas) })
    }

    @Test
    fun globalSettingsAreKeptAcrossARestart() {
        val vm = koin.get<ConnectViewModel>()
        vm.updateGlobalSettings(vm.fetched().value.globalSettings.copy(unit = UnitEnum.Imperial, boundingBox = false, disclaimer = true))
        vm.done()
        // A new LocalStorage reads the preferences file as a restarted program does.
        assertEquals(UnitEnum.Imperial, LocalOperation(LocalStorage()).restoreUserPreferences(CameraSettingsApp()).unit)
        // A new view model fetches again and must see all three changed settings.
        val settings = koin.get<ConnectViewModel>().fetched().value.globalSettings
        assertEquals(listOf(UnitEnum.Imperial, false, true), listOf(settings.unit, settings.boundingBox, settings.disclaimer))
    }

    @Test
    fun aResetReachesTheCameraAndKeepsAChangeMadeWhileSending() {
        val vm = koin.get<ConnectViewModel>()
        val step = vm.fetched()
        // Moving the camera off R1080P first makes the reset's effect visible in
        // analog_resolution.
        vm.updateCamera(step.value.camera.copy(resolution = ResolutionEnum.R720P))
        vm.done()
        val done = CountDownLatch(1)
        vm.resetCamera { done.countDown() }
        // Waits up to about 2 seconds for the reset to start sending, then edits the camera while
        // the send is still in progress.
        assertTrue((1..100).any { Thread.sleep(20); step.value.showProgressSending })
        vm.updateCamera(step.value.camera.copy(mirroredImage = false))
        assertTrue(done.await(30, TimeUnit.SECONDS))
        // The camera is back on R1080P, the progress flag is cleared, and the mirroredImage edit
        // made during the send is still in the state.
        assertEquals(ResolutionEnum.R1080P.value, cameraConfig()["analog_resolution"]!!.jsonPrimitive.content)
        assertEquals(listOf(false, false), listOf(step.value.showProgressSending, step.value.camera.mirroredImage))
    }

    @Test
    fun overscanValuesReachTheCamera() {
        val vm = koin.get<ConnectViewModel>()
        val step = vm.fetched()
        vm.updateOverscan(12, 8, 20, 16)
        // Overscan is sent in the background. The test polls up to 10 seconds for the new values
        // and for sendingOverscan to turn false, then a fresh fetch confirms the camera kept the
        // values.
        assertTrue((1..100).any { Thread.sleep(100); step.value.camera.overscan == OverscanValues(12, 8, 20, 16) && !step.value.sendingOverscan })
        assertEquals(OverscanValues(12, 8, 20, 16), koin.get<ConnectViewModel>().fetched().value.camera.overscan)
    }

    @Test
    fun firmwareIsUploadedInChunksAndStartedOrItsFailureReported() {
        val vm = koin.get<ConnectViewModel>()
        val dir = Files.createTempDirectory("firmware").toFile()
        // More than one 5 MB chunk.
        val file = File(dir, "camera-9.8.7.bin").apply { writeBytes(ByteArray(6 * 1024 * 1024 + 5) { (it * 31).toByte() }) }
        // Results arrive through the upload's callback, so the queue lets poll wait up to 60
        // seconds for each one.
        val results = LinkedBlockingQueue<Boolean>()
        vm.updateCameraFirmware(KmpFile(file)) { results.put(it) }
        // The file is 6,291,461 bytes, so besides a full 5 MB chunk it needs a second, partial
        // one.
        assertEquals(true, results.poll(60, TimeUnit.SECONDS))
        assertEquals("9.8.7", cameraConfig()["firmware_version"]!!.jsonPrimitive.content)
        assertTrue(URI("${StandIns.camera}/debug/events").toURL().readText().contains("firmware upload complete: ${file.length()} bytes"))

        // A file that grows while it is sent no longer matches its md5: the camera refuses it.
        val growing = File(dir, "camera-9.9.9.bin").apply { writeBytes(ByteArray(1000)) }
        // Appends 10 bytes about every millisecond until the thread is interrupted or a write
        // fails, so the file's size and md5 keep changing during the upload.
        val writer = thread { while (runCatching { growing.appendBytes(ByteArray(10)); Thread.sleep(1) }.isSuccess) Unit }
        vm.updateCameraFirmware(KmpFile(growing)) { results.put(it) }
        assertEquals(false, results.poll(60, TimeUnit.SECONDS))
        writer.interrupt()
        // A refused upload leaves the progress at 0 and the camera still reporting 9.8.7.
        assertEquals(0f, vm.cameraStep.value.updateProgress)
        assertEquals("9.8.7", cameraConfig()["firmware_version"]!!.jsonPrimitive.content)
    }
}
