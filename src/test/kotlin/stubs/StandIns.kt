package stubs

import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import di.setupKoin
import org.koin.core.Koin

/**
 * Starts the stand-ins of stubs/ once per test run, each on a free local port, points the
 * endpoint settings and the app's data folder at them, and stops them when the JVM exits.
 * Touch it before anything reads BuildKonfig.
 */
object StandIns {
    val dataDir: File = Files.createTempDirectory("app-data").toFile()
    val tabletDir: File = Files.createTempDirectory("tablet").toFile().also { File("stubs/tablet-data").copyRecursively(it) }
    val serverLog: File = File.createTempFile("server", ".log")
    const val TABLET_CODE = "4321"

    /**
     * These starts run before the init block, so the URLs are known when the properties are set.
     */
    val server = start("server.py", serverLog, "--token-lifetime", "60")
    val camera = start("camera.py", File.createTempFile("camera", ".log"), "--state", File(dataDir, "camera.state.json").path)
    val tablet = start("tablet.py", File.createTempFile("tablet", ".log"), "--data", tabletDir.path, "--code", TABLET_CODE)

    /**
     * Set as system properties, so settings read afterwards point at the local servers and temp
     * folder.
     */
    init {
        System.setProperty("APP_DATA_DIR", dataDir.path)
        System.setProperty("HASURA_AUTH_ENDPOINT", server)
        System.setProperty("HASURA_ENDPOINT", "$server/v1/graphql")
        System.setProperty("CAMERA_OTA_ENDPOINT", server)
        System.setProperty("CAMERA_ENDPOINT", camera)
        System.setProperty("CAMERA_FEED", "$camera/snap0.jpeg")
        System.setProperty("UPLOAD_TARGET_ENDPOINT", tablet)
    }

    /** The program's own Koin modules, started once like the program does. */
    val koin: Koin by lazy { setupKoin().koin }

    private fun start(script: String, log: File, vararg options: String): String {
        // Asks the system for a free port, then releases it for the script to bind.
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("python3", "stubs/$script", "--port", "$port", *options)
            .redirectErrorStream(true).redirectOutput(log).start()
        // Stops the child process when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Tries up to 100 times, 100 ms apart (about 10 seconds), until a connection succeeds.
        // Otherwise it fails with the script's log.
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return "http://127.0.0.1:$port"
            Thread.sleep(100)
        }
        error("$script did not start: ${log.readText()}")
    }
}
