package data.dao

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.camera.ConfigParam
import data.models.camera.ConfigurationQuery
import data.models.camera.ConfigurationResponse
import data.models.camera.ConfigurationUpdate
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.area_close
import garsarel.composeapp.generated.resources.area_far
import data.models.camera.AllCameraConfiguration
import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp
import data.models.camera.Language
import data.models.camera.UnitEnum
import org.jetbrains.compose.resources.getString
import data.models.camera.CameraPositionEnum
import kotlinx.coroutines.delay
import data.models.camera.JsonDA
import io.ktor.client.request.url
import kotlin.time.Duration.Companion.minutes
import data.models.camera.FPSEnum
import io.ktor.client.statement.HttpResponse
import data.models.camera.ResolutionEnum
import data.models.camera.VOMode
import data.models.camera.JsonGpio
import data.models.camera.OverscanValues


/**
 * Milliseconds, applied as the whole-request timeout of each GPIO configuration query, so a silent
 * camera yields null after 5 s rather than suspending indefinitely.
 */
internal const val gpioRequestConfigurationTimeout: Long = 5000

// Reads configuration values from, writes them to, and sends control operations
// to the camera endpoint.
class CameraOperation(
    private val client: HttpClient,
) {
    /**
     * Inline with a reified T so the response can be deserialized into ConfigurationResponse<T>.
     * Returns null when the call fails, when result is absent, or when it has no entry for the
     * property.
     */
    private suspend inline fun <reified T> requestConfiguration(configParam: ConfigParam): T? {
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
            }
            // The result map is keyed by the parameter's property name, so only that one value is
            // picked out.
            response
                .body<ConfigurationResponse<T>>()
                .result
                ?.get(configParam.property)
        } catch (exception: Exception) {
            // The query is rebuilt here for the log line because the request body is not kept
            // after sending.
            Napier.d(
                message = "Error to get configuration: $configParam. Payload: ${
                    Json.encodeToString<ConfigurationQuery>(ConfigurationQuery.getConfiguration(configParam))
                }"
            )
            null
        }
    }

    /**
     * Returns the status string from the response, or null if the request or decoding throws.
     */
    private suspend inline fun <reified T> writeConfiguration(configParam: ConfigParam, value: T): String? {
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
            }.body<ConfigurationResponse<String>>().status
        } catch (exception: Exception) {
            Napier.e(message = "Error to write configuration: $configParam : $value")
            null
        }
    }

    /**
     * The response body is never read; only whether the post completes matters, so a failed post
     * gives false.
     */
    private suspend fun controlOperation(configParam: ConfigParam): Boolean {
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.controlOperation(configParam))
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Fetches all camera configuration data needed to build an AllCameraConfiguration model.
     * Returns null when the serial number or the area definition is missing.
     */
    suspend fun fetchConfiguration(): AllCameraConfiguration? {

        val sn = getSN()
        val isMirrored = getMirrorH()
        val resolution = getAnalogResolution()
        val fps = getAnalogFramerate()
        val firmwareVersion = getFirmwareVersion()
        // Overscan depends on the resolution read just before, so these two calls must stay in
        // this order.
        val overscan = getOverscanConfiguration(resolution)
        val area = getArea()
        val useDisclaimer: Boolean? = getEnableDisclaimer()
        val enableBoundingBox: Boolean = getBoundingBox()

        // Every value above has already been read before this check, so a missing serial number or
        // area still costs the full set of reads; only sn and area abort the build, while the
        // other values pass through even when absent.
        if (sn == null || area == null) {
            Napier.e("Missing required information")
            return null
        }

        val camera = Camera(
            serial = sn,
            position = area.position,
            mirroredImage = isMirrored,
            resolution = resolution,
            fps = fps,
            version = firmwareVersion ?: "",
            overscan = overscan,
        )

        try {
            // GPIO alarms are optional: a read or mapping failure is logged and swallowed, so the
            // configuration is still returned with the camera's alarm state left as it was.
            getGpioConfiguration()?.let { camera.alarmFromGPIOConfiguration(it) }
        } catch (ex: Exception) {
            Napier.e("Error to mapping/getting GPIO configuration")
        }

        val areaFarString = getString(Res.string.area_far)
        val areaCloseString = getString(Res.string.area_close)
        val areas = Areas.fromJSONDA(area, areaFarString, areaCloseString)

        val globalConfiguration = CameraSettingsApp(
            unit = UnitEnum.Metric,
            boundingBox = enableBoundingBox,
            disclaimer = useDisclaimer ?: false,
            language = Language.English

        )

        return AllCameraConfiguration(camera, areas, globalConfiguration)
    }

    /**
     * Pushes configuration to the camera through the shared HttpClient; the caller owns the client.
     */
    /****************************************************************
     * send all the custom configuration to the camera at the url
     ***************************************************************/
    suspend fun sendConfiguration(
        camera: Camera,
        areas: Areas,
        settings: CameraSettingsApp
    ) {
        // SET AREA
        val jsonDA = if (camera.position == CameraPositionEnum.FRONT || camera.position == CameraPositionEnum.REAR) {
            // Only FRONT and REAR build the detection area from the camera's own position; any
            // other position falls back to FRONT below.
            Areas.toJSONDA(areas = areas, camera.position)
        } else {
            Napier.d("Position of the camera forced to be FRONT.")
            Areas.toJSONDA(areas = areas, CameraPositionEnum.FRONT)
        }
        setDetectionArea(jsonDA)

        // MIRROR H
        setMirrorH(camera.mirroredImage)

        // FPS
        setAnalogFramerate(camera.fps)

        // RESOLUTION
        setAnalogResolution(camera.resolution)

        // DISCLAIMER
        setEnableDisclaimer(settings.disclaimer)

        // Bounding box
        setBoundingBox(settings.boundingBox)

        // GPIO
        val jsonGpio = camera.alarmConfigurationToGPIO()
        setGpioConfiguration(jsonGpio)

        // overscan
        sendOverscan(camera.overscan, camera.resolution)
        // Restart
        controlOperation(ConfigParam.RESTART_APPLICATION)

        // Pauses 2 seconds after the restart request so the method only returns once the
        // application has had time to come back up with the new configuration.
        delay(2000)
    }

    // The device is the target camera when it answers with a serial number
    suspend fun isTargetCamera(): Boolean {
        // Any non-null answer counts, even an empty string; null means no serial number was
        // returned.
        return requestConfiguration<String>(ConfigParam.SN) != null

    }

    // Suspending lookups that read the serial number and the detection area from the camera
    // configuration endpoint. Each lookup returns the requested value, or null when the request fails.
    private suspend fun getSN(): String? {
        return requestConfiguration(ConfigParam.SN)
    }

    /**
     * Unlike the serial number, the detection area comes back as a JsonDA object rather than a
     * plain string, through the same configuration request.
     */
    private suspend fun getArea(): JsonDA? {
        return requestConfiguration(ConfigParam.DETECTION_AREA)
    }

    // Reads a mirror flag from the camera; false when it is missing or the request fails.
    private suspend fun getMirrorH(): Boolean {
        val configParam = ConfigParam.MIRROR_H

        return try {
            val response = client.post {
                url(BuildKonfig.CAMERA_ENDPOINT)
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout { requestTimeoutMillis = requestConfigurationTimeout }
            }
            val configurationResponse = response.body<ConfigurationResponse<Boolean?>>()
            configurationResponse.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(configParam)
                )
            }")
            null
        } ?: false
    }

    private suspend fun getMirrorV(): Boolean {
        val configParam = ConfigParam.MIRROR_V

        return try {
            val response = client.post {
                url(BuildKonfig.CAMERA_ENDPOINT)
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout { requestTimeoutMillis = requestConfigurationTimeout }
            }
            val configurationResponse = response.body<ConfigurationResponse<Boolean?>>()
            configurationResponse.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(configParam)
                )
            }")
            null
        } ?: false
    }

    /**
     * Each read posts a single-parameter query to the same camera endpoint; the two getters differ
     * only in the ConfigParam they send.
     */
    /**
     * Reads the bounding box display setting from the camera endpoint.
     * Returns false when the request fails or the value is missing.
     */
    private suspend fun getBoundingBox(): Boolean {
        val configParam = ConfigParam.BBOX_DISPLAY
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                val body = ConfigurationQuery.getConfiguration(configParam)
                setBody(body)
                // Overrides the client's default timeout for this request only; a slow camera can
                // suspend the caller for up to ten minutes before falling back to false.
                timeout { requestTimeoutMillis = 10.minutes.inWholeMilliseconds }
            }.body<ConfigurationResponse<Boolean?>>()
            // A missing result map, a missing key and a JSON null all collapse to false, so
            // callers cannot tell "off" from "unknown".
            response.result?.get(configParam.property) ?: false
        } catch (e: Exception) {
            // Rebuilds the query only to log it; the caught exception itself is not logged, so its
            // cause is lost.
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
            false
        }
    }

    /**
     * Reads the radar display setting from the camera endpoint.
     * Returns false when the request fails or the value is missing.
     */
    private suspend fun getRadarDisplay(): Boolean {
        val configParam = ConfigParam.RADAR_DISPLAY
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                val body = ConfigurationQuery.getConfiguration(configParam)
                setBody(body)
                timeout { requestTimeoutMillis = 10.minutes.inWholeMilliseconds }
            }.body<ConfigurationResponse<Boolean?>>()
            response.result?.get(configParam.property) ?: false
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
            false
        }
    }

    /**
     * Reads single configuration values from the camera over HTTP POST to BuildKonfig.CAMERA_ENDPOINT,
     * sending the JSON query built by ConfigurationQuery.getConfiguration.
     */
    private suspend fun getPN(): String? =
        ConfigParam.PN.let {
            try {
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationQuery.getConfiguration(it))
                    // Each request is capped at 2 seconds, so an unreachable camera yields null
                    // quickly instead of suspending the caller.
                    timeout { requestTimeoutMillis = requestConfigurationTimeout }
                }.body<ConfigurationResponse<String?>>().result?.get(it.property)
            } catch (e: Exception) {
                Napier.d("Error to get configuration: $it. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(it))}")
                null
            }
        }

    private suspend fun getFirmwareVersion(): String? =
        ConfigParam.FIRMWARE_VERSION.let {
            try {
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationQuery.getConfiguration(it))
                    timeout { requestTimeoutMillis = requestConfigurationTimeout }
                }.body<ConfigurationResponse<String?>>().result?.get(it.property)
            } catch (e: Exception) {
                Napier.d("Error to get configuration: $it. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(it))}")
                null
            }
        }

    /**
     * Each getter sends a separate JSON POST to the camera endpoint asking for one configuration
     * parameter.
     */
    /**
     * Retrieves the head name from the camera's configuration.
     *
     * @return The head name as a nullable String, or null if it cannot be retrieved or an error occurs.
     * Logs an error message upon failure.
     */
    private suspend fun getHeadName(): String? {
        val configParam = ConfigParam.HEAD_NAME
        var result: String? = null
        try {
            val apiResponse: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                // The three 15-second limits apply to this call only and replace the client
                // defaults, so a camera that does not answer holds the coroutine for up to 15
                // seconds.
                timeout {
                    requestTimeoutMillis = 15000
                    connectTimeoutMillis = 15000
                    socketTimeoutMillis = 15000
                }
            }

            // Parse response
            val response: ConfigurationResponse<String?> = apiResponse.body()
            // A missing result object and a missing property both give null, the same as a failed
            // request.
            result = response.result?.get(configParam.property)
        } catch (e: Exception) {
            // The failure is logged at debug level with the request payload re-encoded from the
            // same query, so the log shows exactly what was sent. The exception itself is
            // swallowed and not logged.
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
        }

        return result
    }

    /**
     * Retrieves the analog framerate from the camera's configuration.
     *
     * @return The analog framerate as an FPSEnum, defaulting to FPS_30 if it cannot be retrieved or an error occurs.
     * Logs an error message upon failure.
     */
    private suspend fun getAnalogFramerate(): FPSEnum {
        val configParam = ConfigParam.ANALOG_FRAMERATE
        var result: Int? = null
        try {
            val apiResponse: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout {
                    requestTimeoutMillis = 15000
                    connectTimeoutMillis = 15000
                    socketTimeoutMillis = 15000
                }
            }

            // Parse response
            val response: ConfigurationResponse<Int> = apiResponse.body()
            result = response.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d("Error to get configuration: $configParam. Payload: ${Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))}")
        }

        // A missing key, a failed request or a parse error all leave result null, so the caller
        // gets FPS_30 and cannot tell that the read failed from a camera that reports FPS_30.
        return result?.let {
            FPSEnum.fromInt(it)
        } ?: FPSEnum.FPS_30
    }

    /**
     * Reads camera configuration values (analog resolution and VO mode) from the camera endpoint.
     */
    // Returns: The current analog resolution, 720p when it can't be read
    private suspend fun getAnalogResolution(): ResolutionEnum =
        requestConfiguration<String>(ConfigParam.ANALOG_RESOLUTION)?.let { analogResolution ->
            ResolutionEnum.fromString(analogResolution)
        } ?: ResolutionEnum.R720P

    // Returns: Current VO mode or null if it's not available
    private suspend fun getVoMode(): VOMode? =
        requestConfiguration<VOMode?>(ConfigParam.VO_MODE)

    companion object {
        /**
         * Milliseconds, so each configuration read gives up after two seconds instead of the
         * client's default timeout.
         */
        private const val requestConfigurationTimeout = 2000L
    }

    /**
     * Retrieves the last selected resolution from the device, falling back to a default value if it fails.
     *
     * @return A [ResolutionEnum] value representing the last selected resolution.
     */
    private suspend fun getResolution(): ResolutionEnum {
        val param = ConfigParam.RESOLUTION

        // Any exception (timeout, connection error or a body that fails to deserialize) is logged
        // and turned into null, so callers never see a failure from this read.
        val res = try {
            val configurationResponse =  client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(param))
                timeout {
                    requestTimeoutMillis = requestConfigurationTimeout
                }
            }.body<ConfigurationResponse<String>>()
            // The result map is keyed by the parameter's property name; a missing result or key
            // yields null and leads to the default below.
            configurationResponse.result?.get(param.property)
        } catch (exception: Exception) {
            // The logged payload is rebuilt from the same query, so it matches what was sent.
            Napier.d("Error to get configuration: $param. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(param)
                )
            }")
            null
        }
        // Only a present string is parsed; what fromString does with an unknown value depends on
        // ResolutionEnum.
        if (res != null) {
            return ResolutionEnum.fromString(res)
        }
        // Default resolution
        return ResolutionEnum.R720P
    }

    /**
     * Retrieves the disclaimer enabling status from the device's configuration.
     *
     * @return the disclaimer enabling status, or `null` if it could not be read.
     */
    private suspend fun getEnableDisclaimer(): Boolean? {
        val param = ConfigParam.ENABLE_DISCLAIMER
        // Unlike getResolution, no default is applied here: null means the status could not be
        // read, and the caller decides.
        return try {
            val configurationResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(param))
                timeout {
                    requestTimeoutMillis = requestConfigurationTimeout
                }
            }.body<ConfigurationResponse<Boolean?>>()
            configurationResponse.result?.get(param.property)
        } catch (exception: Exception) {
            Napier.d("Error to get configuration: $param. Payload: ${
                Json.encodeToString(
                    ConfigurationQuery.serializer(),
                    ConfigurationQuery.getConfiguration(param)
                )
            }")
            null
        }
    }

    /**
     * Reads a single setting from the camera endpoint; on failure the query
     * payload is logged and null is returned.
     */
    private suspend fun getEnableGPIOs(): Boolean? {
        val configParam = ConfigParam.ENABLE_GPIOS
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout {
                    requestTimeoutMillis = gpioRequestConfigurationTimeout
                }
            }.body<ConfigurationResponse<Boolean?>>()
            // Null when the response has no result or the result lacks this parameter's property
            // key; both read the same to the caller as a failed request.
            response.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d(
                "Error to get configuration: $configParam. Payload: " +
                    Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))
            )
            null
        }
    }

    private suspend fun getGpioConfiguration(): JsonGpio? {
        val configParam = ConfigParam.GPIO_CONFIGURATION
        return try {
            val response = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationQuery.getConfiguration(configParam))
                timeout {
                    requestTimeoutMillis = gpioRequestConfigurationTimeout
                }
            }.body<ConfigurationResponse<JsonGpio?>>()
            // A missing result or absent property key yields null, the same as a failed request.
            response.result?.get(configParam.property)
        } catch (e: Exception) {
            Napier.d(
                "Error to get configuration: $configParam. Payload: " +
                    Json.encodeToString(ConfigurationQuery.getConfiguration(configParam))
            )
            null
        }
    }

    // region Config Params
    private suspend fun getOverscanConfiguration(resolution: ResolutionEnum): OverscanValues {
        // Any exception from the request or from parsing the list yields zero margins instead of
        // propagating, so callers never see an overscan failure; the only trace is the error log.
        try {
            val result = requestConfiguration<List<Float>>(ConfigParam.OVERSCAN)

            // A missing overscan value falls back to zero margins
            return result?.let {
                OverscanValues.fromList(it, resolution)
            } ?: OverscanValues(0, 0, 0, 0)
        } catch (e: Exception) {
            Napier.e("Error to get overscan configuration")
            return OverscanValues(0, 0, 0, 0)
        }
    }
    // endregion

    suspend fun setHeadName(value: String): String? {
        // Returns whatever writeConfiguration returns for the head name, possibly null.
        return writeConfiguration(ConfigParam.HEAD_NAME, value)
    }

    // Setters that write the analog framerate and the analog resolution through
    // the shared configuration writer.
    /**
     * Returns whatever writeConfiguration yields for the framerate parameter, so a null result
     * passes straight through to the caller unchanged.
     */
    suspend fun setAnalogFramerate(value: FPSEnum): String? {
        return writeConfiguration(ConfigParam.ANALOG_FRAMERATE, value.value)
    }
    /**
     * Sends the enum's value field rather than its name, so renaming a ResolutionEnum constant
     * leaves the written setting the same.
     */
    suspend fun setAnalogResolution(value: ResolutionEnum): String? {
        return writeConfiguration(ConfigParam.ANALOG_RESOLUTION, value.value)
    }

    /**
     * Both setters post to the same camera endpoint; the ConfigParam in the body selects which setting
     * is written.
     */
    /**
     * Writes the analog overscan values to the camera and returns the status it answers with.
     */
    suspend fun setAnalogOverscan(values: List<Float>): String? {
        val configParam = ConfigParam.OVERSCAN
        return try {
            val response: HttpResponse =
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationUpdate.writeConfiguration(configParam, values))
                }
            // A failed HTTP call or an unparseable body is caught below, so callers get null
            // instead of an exception.
            response.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            // Only the parameter and values are logged; the exception itself is dropped, so its
            // cause does not reach the log.
            Napier.e("Error to write configuration: $configParam : $values")
            null
        }
    }

    /**
     * Set the VO mode
     */
    suspend fun setVoMode(value: VOMode): String? {
        val configParam = ConfigParam.VO_MODE
        // The enum constant's name is what gets sent, so renaming a VOMode constant changes the
        // value written to the camera.
        val value = value.name
        return try {
            val response: HttpResponse =
                client.post(BuildKonfig.CAMERA_ENDPOINT) {
                    contentType(ContentType.Application.Json)
                    setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
                }
            response.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            Napier.e("Error to write configuration: $configParam : $value")
            null
        }
    }

    // Suspend calls that set the camera's mirror flags through writeConfiguration,
    // which posts the value to the camera and returns the response status, or null on error.
    /**
     * Horizontal mirror goes through the same path as vertical; only the ConfigParam key differs,
     * so the result comes back unchanged.
     */
    suspend fun setMirrorH(value: Boolean): String? =
        writeConfiguration(ConfigParam.MIRROR_H, value)

    /**
     * Sets vertical mirroring independently; calling both setters flips the image both ways.
     */
    suspend fun setMirrorV(value: Boolean): String? =
        writeConfiguration(ConfigParam.MIRROR_V, value)

    /**
     * Each setter forwards one ConfigParam to writeConfiguration and hands back its result unchanged.
     */
    // Returns the camera's status, or null if the write failed.
    suspend fun setBoundingBox(value: Boolean): String? {
        // A null result means the bounding-box write failed.
        return writeConfiguration(ConfigParam.BBOX_DISPLAY, value)
    }

    // Returns the camera's status, or null if the write failed.
    suspend fun setRadarDisplay(value: Boolean): String? {
        return writeConfiguration(ConfigParam.RADAR_DISPLAY, value)
    }

    /**
     * Sends configuration writes to the camera over the shared HttpClient. Each setter posts one
     * parameter as JSON and returns the response status, or null on failure.
     */
    suspend fun setDetectionArea(value: JsonDA): String? {
        val param = ConfigParam.DETECTION_AREA
        // Any exception, from the network or from decoding the body as
        // ConfigurationResponse<String>, is caught and turned into null. Callers can't tell a
        // transport error from a bad response.
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationUpdate.writeConfiguration(param, value))
            }.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            // Only the parameter and value are logged. The exception itself is not passed to
            // Napier.
            Napier.e("Error to write configuration: $param : $value")
            null
        }
    }

    suspend fun setEnableDisclaimer(value: Boolean): String? {
        val param = ConfigParam.ENABLE_DISCLAIMER
        return try {
            client.post(BuildKonfig.CAMERA_ENDPOINT) {
                contentType(ContentType.Application.Json)
                setBody(ConfigurationUpdate.writeConfiguration(param, value))
            }.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            Napier.e("Error to write configuration: $param : $value")
            null
        }
    }

    // Holds the camera's configuration writes and its control commands: enabling
    // GPIOs, sending the GPIO layout, restarting or rebooting the camera, and
    // pushing overscan values.
    suspend fun setEnableGPIOs(value: Boolean): String? {
        val configParam = ConfigParam.ENABLE_GPIOS
        try {
            val response: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
                contentType(ContentType.Application.Json)
            }
            // The camera's own status string is returned unchanged. It is not checked here.
            return response.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            // A failed post, or a body that is not a ConfigurationResponse, is logged and
            // swallowed, so callers only see null.
            Napier.e("Error to write configuration: $configParam : $value")
        }

        // Null means the write failed. A status string comes back only when the camera answered
        // with a readable body.
        return null
    }

    suspend fun setGpioConfiguration(value: JsonGpio): String? {
        val configParam = ConfigParam.GPIO_CONFIGURATION
        try {
            val response: HttpResponse = client.post(BuildKonfig.CAMERA_ENDPOINT) {
                setBody(ConfigurationUpdate.writeConfiguration(configParam, value))
                contentType(ContentType.Application.Json)
            }
            return response.body<ConfigurationResponse<String>>().status
        } catch (e: Exception) {
            Napier.e("Error to write configuration: $configParam : $value")
        }

        return null
    }

    /**
     * The value comes straight from controlOperation, which is also used for the reboot.
     */
    suspend fun restartCamera(): Boolean? {
        return controlOperation(ConfigParam.RESTART_APPLICATION)
    }

    suspend fun rebootCamera(): Boolean? {
        return controlOperation(ConfigParam.REBOOT)
    }

    /**
     * Sends the overscan values for the given resolution, then restarts the
     * camera application.
     */
    suspend fun sendOverscan(overScanValues: OverscanValues, resolution: ResolutionEnum): Boolean? {
        // The values are resolved for the given resolution before sending. The restart is
        // requested even if the overscan write fails, because the result of setAnalogOverscan is
        // ignored.
        val values = overScanValues.toList(resolution)
        setAnalogOverscan(values)
        // The returned result is the restart's, so a caller cannot tell from it whether the
        // overscan values were accepted.
        return controlOperation(ConfigParam.RESTART_APPLICATION)
    }
}
