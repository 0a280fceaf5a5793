/*
 * Performs the app's account and cloud calls: email/password sign-in, sign-up, token refresh and
 * password reset against the auth endpoint, plus profile, feedback, firmware and camera-template
 * operations over GraphQL. Sign-in, sign-up and refresh write the returned access and refresh
 * tokens into localStorage. The JWT-reading methods decode the access token from there, so they
 * only yield data after one of those calls has stored a token. checkLoginValidity tries a local
 * expiry check first, then asks the server, then refreshes. Template reads go through a persisted
 * cache that getTemplateConfiguration replaces with server data, and clear empties both persisted
 * stores and localStorage.
 */
package data.dao

import data.models.Feedback
import data.models.LocalStorage
import data.models.RegisterResponse
import data.models.StorageKey
import data.models.configuration.TemplateConfiguration
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.timeout
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import models.RegisterAccount
import unnamed.hasuraAuthEndpoint
import utils.GraphqlSimpleClient
import data.models.JWT
import data.models.ResetPassword
import data.models.saveTemporaryEmail
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.datetime.Clock
import utils.decodeFromJSON
import data.models.AuthResponse
import data.models.ResponseBodyError
import data.models.Session
import io.ktor.client.call.body
import data.models.BearerInformations
import data.models.UserHasura
import data.models.UserQueryResponse
import utils.jsonParser
import data.models.update.AvailableImageBin
import data.models.update.FirmwaresQueryResponse
import data.queries.feedbackMutation
import data.queries.GetAllTemplatesQuery
import data.queries.DeleteTemplateMutation
import data.queries.CloneTemplateByShareCodeMutation
import io.github.xxfast.kstore.extensions.getOrEmpty
import com.mohamedrejeb.calf.io.KmpFile
import data.models.saveLastVersionOfFirmware
import data.models.update.Bxt5FirmwaresQueryResponse
import data.models.update.LastFirmwareVersion
import io.ktor.client.request.prepareGet
import unnamed.firmwareEndpoint
import utils.fileSaver
import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.configuration.ConfigurationTemplateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import data.models.camera.AllCameraConfiguration
import data.models.configuration.CreateConfigurationResponse
import data.models.configuration.TemplateConfigurationId
import data.models.configuration.UpdateConfigurationResponse
import kotlinx.serialization.json.encodeToJsonElement
import utils.GraphqlAnswer
import utils.GraphqlQuery
import data.models.configuration.DeleteConfigurationResponse
import data.models.configuration.TemplateCloneConfigurationId
import data.models.configuration.CameraSharingCodeShareCode
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.HeadersBuilder
import utils.tryOnlySuspend


/**
 * Keeps no mutable state of its own beyond local variables. localStorage is the state shared
 * between the auth calls that save tokens and the methods that read them back. The two persist
 * operations are local caches: pending feedback waiting to be sent, and the last template list
 * fetched from the server.
 */
class HasuraOperation(
    private val hasuraClient: HttpClient,
    private val graphqlClient: GraphqlSimpleClient,
    private val localStorage: LocalStorage,
    private val feedbackPersistOperation: PersistOperation<Feedback>,
    private val templatePersistOperation: PersistOperation<TemplateConfiguration>
) {

    suspend fun login(username: String, password: String): Boolean {
        return try {
            // The body is a plain JSON object with email and password keys, serialized by the
            // client's content negotiation.
            val response: HttpResponse = hasuraClient.post {
                url("$hasuraAuthEndpoint/signin/email-password")
                contentType(ContentType.Application.Json)
                setBody(
                    mapOf(
                        "email" to username,
                        "password" to password
                    )
                )
            }
            // handleAuthResponse throws on a non-2xx status with the server's error text, so a
            // rejected sign-in reaches the catch and yields false, just like a network failure.
            handleAuthResponse(response)
        } catch (e: Exception) {
            Napier.e(e.message.toString())
            false
        }
    }

    suspend fun register(username: String, password: String, company: String): RegisterResponse {
        return try {
            // Unlike login, this does not return handleAuthResponse's value; reaching the next
            // line means the tokens were stored.
            val response: HttpResponse = hasuraClient.post {
                url("$hasuraAuthEndpoint/signup/email-password")
                contentType(ContentType.Application.Json)
                setBody(RegisterAccount.create(username, password, company))
            }
            handleAuthResponse(response)
            RegisterResponse.SUCCESS
        } catch (e: Exception) {
            // The server's error text reaches this catch through the exception thrown in
            // handleAuthResponse, so an error containing "email-already-in-use" maps to
            // EMAIL_ALREADY_EXISTS. Any other failure, network errors included, maps to ERROR.
            if (e.message.toString().contains("email-already-in-use")) {
                RegisterResponse.EMAIL_ALREADY_EXISTS
            } else {
                RegisterResponse.ERROR
            }
        }

    }

    suspend fun checkLoginValidity(): Boolean {
        /**
         * Checks if the token is valid.
         * If it's not valid, we refresh it.
         * Returns true if the user is correctly connected.
         */
        try {
            val token = localStorage.get(StorageKey.TOKEN.key)
            val refreshToken = localStorage.get(StorageKey.REFRESH_TOKEN.key)

            // A token that decodes and is inside its iat/exp window is accepted with no network
            // call; only otherwise is the server consulted.
            if (locallyValidateJWTToken()){
                return true
            } else{
                // Without both tokens neither the verify call nor a refresh could succeed, so the
                // user counts as logged out.
                if (token.isEmpty() || refreshToken.isEmpty()){
                    return false
                } else {
                    val response: HttpResponse = hasuraClient.post {
                        url("$hasuraAuthEndpoint/token/verify")
                        contentType(ContentType.Application.Json)
                        // Add Authorization header with JWT token
                        headers {
                            append(HttpHeaders.Authorization, "Bearer $token")
                        }
                        // Turned off so that a 401 comes back as a response that the when below
                        // can inspect, instead of being thrown as an exception.
                        expectSuccess = false
                        timeout {
                            requestTimeoutMillis = 3000
                            connectTimeoutMillis = 3000
                            socketTimeoutMillis = 3000
                        }
                    }
                    // Order matters: 401 lies inside the BadRequest..599 range, so it must be
                    // matched first to trigger a refresh. Any other 4xx or 5xx, such as 403 or
                    // 503, is treated as still logged in. Any remaining status is judged by
                    // isSuccess, so a 200 gives true and a 3xx gives false.
                    return when (response.status) {
                        HttpStatusCode.Unauthorized -> {
                            Napier.i("Token expired")
                            this.refreshToken()
                        }

                        in HttpStatusCode.BadRequest..HttpStatusCode(599, "Network Connect Timeout Error") -> {
                            Napier.e("Remote error while checking login validity")
                            return true
                        }

                        else -> {
                            response.status.isSuccess()
                        }
                    }
                }
            }
        }
        catch (e: Throwable) {
            // Any exception here, including a timeout from the three-second limits above, is
            // treated as still logged in rather than forcing a sign-out.
            Napier.e("Exception while checking login validity")
            Napier.e(e.toString())
            return true
        }
    }

    /**
     * Checks only the payload's time claims; the signature segment is not verified. Returns false
     * if the token lacks exactly three dot-separated parts or if decoding fails.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun locallyValidateJWTToken(): Boolean {
        return try {
            val jwtToken = localStorage.get(StorageKey.TOKEN.key)
            val parts = jwtToken.split(".")

            if (parts.size != 3) {
                return false
            }

            val payloadBase64Url = parts[1]

            // Décoder le payload (padding optionnel)
            val decodedBytes = Base64.UrlSafe
                .withPadding(Base64.PaddingOption.PRESENT_OPTIONAL)
                .decode(payloadBase64Url)
            val decodedPayload = decodedBytes.decodeToString()

            val payload = decodedPayload.decodeFromJSON<JWT>()

            // Compared in whole seconds, the unit of the JWT iat and exp claims.
            val now = Clock.System.now().epochSeconds

            if (payload.iat > now) {
                Napier.e("La date d'émission (iat) du token est dans le future : ${payload.iat}")
                return false
            }
            // exp is exclusive: with now = 1000 and exp = 1000, the token is already treated as
            // expired.
            if (payload.exp <= now) {
                Napier.e("Le token JWT est expiré (exp : ${payload.exp})")
                return false
            }

            return true
        } catch (e: Exception) {
            Napier.e("${e.message}")
            false
        }
    }

    suspend fun resetPassword(email: String): Boolean {
        return try {
            // The response is not inspected, so whether an error status throws depends on the
            // client's own expectSuccess setting.
            hasuraClient.post {
                url("$hasuraAuthEndpoint/user/password/reset")
                contentType(ContentType.Application.Json)
                setBody(
                    ResetPassword.build(
                        email,
                        redirectTo = "bxtApp://resetPassword"
                    )
                )
            }
            // The email is saved only after the request returned without throwing.
            localStorage.saveTemporaryEmail(email)

            true
        } catch (e: Throwable) {
            Napier.e("${e.message}")
            false
        }
    }

    suspend fun changePassword(ticket: String, email: String, newPassword: String): Boolean {
        return try {
            hasuraClient.post {
                url("$hasuraAuthEndpoint/user/password")
                contentType(ContentType.Application.Json)
                // Forces a non-2xx status to throw, so a rejected ticket or password skips the
                // login and returns false.
                expectSuccess = true
                setBody(mapOf("newPassword" to newPassword, "ticket" to ticket))
            }
            // The login result is ignored; true is returned once the password change itself
            // succeeded, even if this sign-in fails.
            login(email, newPassword)
            true
        } catch (e: Throwable) {
            Napier.e("${e.message}")
            false
        }
    }

    /**
     * Called only from checkLoginValidity after a 401. On success it replaces both stored tokens,
     * because the server returns a new refresh token along with the access token.
     */
    private suspend fun refreshToken(): Boolean {
        return try {
            Napier.i("Starting token refresh")
            val refreshToken = localStorage.get(StorageKey.REFRESH_TOKEN.key)
            val response = hasuraClient.post {
                url("$hasuraAuthEndpoint/token")
                contentType(ContentType.Application.Json)
                setBody(mapOf("refreshToken" to refreshToken))
            }
            when {
                response.status.isSuccess() -> {
                    val session = response.body<Session>()
                    localStorage.save(StorageKey.TOKEN.key, session.accessToken)
                    localStorage.save(StorageKey.REFRESH_TOKEN.key, session.refreshToken)
                    true
                }

                else -> {
                    // On a non-2xx status the body is read as ResponseBodyError; if that parse
                    // itself fails, the outer catch still returns false.
                    val jsonResponse = response.body<ResponseBodyError>()
                    Napier.e(jsonResponse.error)
                    false
                }
            }
        } catch (ex: Throwable) {
            // Any failure during the refresh is reported as a failed refresh
            Napier.e("Token refresh failed", ex)
            false
        }
    }

    /**
     * Shared by login and register. It stores the session tokens on success and otherwise throws
     * an Exception carrying the server's error text, which register matches on.
     */
    private suspend fun handleAuthResponse(response: HttpResponse): Boolean {
        if (response.status.isSuccess()) {
            val session = response.body<AuthResponse>()
            Napier.i("Auth response: $session")
            localStorage.save(StorageKey.TOKEN.key, session.session.accessToken)
            localStorage.save(StorageKey.REFRESH_TOKEN.key, session.session.refreshToken)
            return true
        } else {
            val jsonResponse = response.body<ResponseBodyError>()
            throw Exception(jsonResponse.error)
        }
    }

    /**
     * Fetches a single user by uuid, with email and the names of the companies attached to the
     * user's profiles.
     */
    private val getHasuraProfileQuery = """
query(${'$'}id: uuid!) {
  users(where: {id: {_eq: ${'$'}id}}) {
        id
        email
        profiles {
          company {
            name
          }
        }
    }
}"""


    /**
     * Takes the uuid to delete; deleteUser gets it from the current token's claims.
     */
    private val deleteHasuraUserMutation = """
mutation DeleteUser(${'$'}id: uuid!) {
  deleteUser(id: ${'$'}id) {
    id
  }
}
"""



    suspend fun getHasuraProfile(): UserHasura? =
        try {
            // The user id comes from the locally stored token, so a missing or unreadable token
            // gives null without any network call. An empty users list also gives null.
            getProfileFromBearer()?.claims?.userId?.let {
                graphqlClient.execute<UserQueryResponse>(
                    getHasuraProfileQuery,
                    "id" to it,
                ).users.firstOrNull()
            }
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
            null
        }

    suspend fun deleteUser(): Boolean {
        return try {
            // A null id makes the !! below throw, which the catch turns into false; the response
            // content is not checked.
            val userId = getProfileFromBearer()?.claims?.userId
            graphqlClient.execute<Map<String, Map<String, String>>>(
                deleteHasuraUserMutation,
                "id" to userId!!,
            )
            true
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
            false
        }
    }


    @OptIn(ExperimentalEncodingApi::class)
    @Suppress("TooGenericExceptionCaught")
    fun getProfileFromBearer(): BearerInformations? {
        val token = localStorage.get(StorageKey.TOKEN.key)
        return try {
            val parts = token.split(".")
            if (parts.size != 3) {
                null
            } else {
                // The JWT payload is the base64url-encoded middle segment
                val payload = parts[1]
                val decodedPayload =
                    Base64.UrlSafe.withPadding(Base64.PaddingOption.PRESENT_OPTIONAL).decode(payload)
                val decodedPayloadText = decodedPayload.decodeToString()
                jsonParser.decodeFromString<BearerInformations>(decodedPayloadText)
            }
        } catch (e: Exception) {
            Napier.e(e.message.toString())
            null
        }
    }

    suspend fun processAwaitingFeedback() {
        try {
            // Each stored feedback is sent on its own, so one failure neither stops the others nor
            // removes the failed entry; it stays stored for the next call.
            val pendingFeedback = feedbackPersistOperation.store.getOrEmpty()
            Napier.i("Processing ${pendingFeedback.size} feedbacks")
            pendingFeedback.forEach {
                var flagSuccess = false
                try {
                    graphqlClient.execute<Map<String, Map<String, String>>>(
                        feedbackMutation,
                        "question2Rating" to it.question2Rating,
                        "question3Rating" to it.question3Rating,
                        "comment" to it.comment,
                        "satisfaction" to it.satisfaction.toString()
                    )
                    flagSuccess = true
                } catch (e: Throwable) {
                    Napier.e(e.message.toString())
                }
                // Only sent feedback is dropped from the local store
                if (flagSuccess) feedbackPersistOperation.remove(it)
            }
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
        }
    }

    suspend fun getAvailableCameraImages(): List<AvailableImageBin> {
        // Returns at most the 10 newest camera firmwares by descending id. GraphQL errors are not
        // caught here and reach the caller.
        return graphqlClient.execute<FirmwaresQueryResponse>(
            """
query {
  camera_firmware(limit: 10, order_by: {id: desc}) {
    id
    file_id
    version_string
    changelog
    current_to_use
  }
}"""
        ).firmwares
    }

    suspend fun getAvailableBXT5Images(): List<AvailableImageBin> {

        // Same shape as getAvailableCameraImages but reads the bxt5_firmware table, again at most
        // 10 newest by id.
        val response = graphqlClient.execute<Bxt5FirmwaresQueryResponse>(
            """
query {
  bxt5_firmware(limit: 10, order_by: {id: desc}) {
    id
    file_id
    version_string
    changelog
    current_to_use
  }
}"""
        )

        return response.firmwares
    }

    suspend fun getAndUpdateLastVersionForCameraFirmware(): String {
            // Asks for the single firmware flagged current_to_use. Request errors propagate, so
            // nothing is saved when the query fails.
            val response = graphqlClient.execute<LastFirmwareVersion>(
                """
    query{
        camera_firmware(limit: 1, where: {current_to_use: {_eq: true}}) {
            version_string
        }
    }
"""
            )

        // Falls back to "1.0.0" when no firmware is marked as current
        val lastVersion =  response.firmwares.firstOrNull()?.version ?: "1.0.0"
        // The version is stored before being returned, fallback value included.
        localStorage.saveLastVersionOfFirmware(lastVersion)
        return lastVersion
    }

    suspend fun downloadImage(target: AvailableImageBin, folder: KmpFile, notifyProgress: (Float) -> Unit) {
        // A negative value is reported before any data arrives; real progress values start at 0.2.
        notifyProgress(-1f)
        val filesaverInstance = fileSaver(folder)

            filesaverInstance.setFilename(target.name)
            // Starts below 0.2 so that the first mapped value (0.2 for fraction 0) clears the 0.02
            // threshold and is reported.
            var downloadProgress = .03f

        try {
            hasuraClient.prepareGet(
                firmwareEndpoint + "/v1/files/${target.fileId}"
            ).execute {
                downloadImageHandler(it, { fraction ->
                    val newDownloadProgression = fraction * 0.8f + 0.2f
                    if (newDownloadProgression - downloadProgress > 0.02f) {
                        notifyProgress(newDownloadProgression)
                        downloadProgress = newDownloadProgression
                    }
                }, filesaverInstance)
            }

        } catch (e: Throwable) {
            //Rethrow the exception to allow the caller to handle it
            Napier.e("Error while downloading image: ${e.message}")
            // The partial file is deleted before the exception is rethrown, and close in finally
            // still runs afterwards on both paths.
            filesaverInstance.delete()
            throw e
        } finally {
            filesaverInstance.close()
        }
    }

    fun getTemplateConfiguration(): Flow<List<TemplateConfiguration>> {
        // Callers may get two lists: first the cached templates, then the server's. The debounce
        // drops the cached list if the server answer arrives within 200 ms, so a fast network
        // yields only the fresh list.
        return flow {
                // Emit the cached templates first, then refresh them from the server
                emit(templatePersistOperation.getAll())
                val templates = graphqlClient.execute<ConfigurationTemplateResponse>(
                    GetAllTemplatesQuery,
                    "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION.toInt(),
                ).configurations
                // Replaces the cache with the fresh templates before emitting, so later reads and
                // getTemplateConfigurationById see them and no deleted one stays.
                templatePersistOperation.clear()
                templatePersistOperation.addAll(templates)
                emit(templates)
            }.debounce(200L).catch { e ->
                // A failure while collecting (e.g. offline) falls back to the cached templates.
                Napier.e(e.message.toString())
                // The catch sits after debounce, so it covers the whole upstream: a failed query
                // emits the cache as it stands at that moment.
                emit(templatePersistOperation.getAll())
            }
    }

    /**
     * Reads only the local cache, so it finds templates stored by the latest
     * getTemplateConfiguration collection; an unknown id gives null.
     */
    suspend fun getTemplateConfigurationById(id: String): TemplateConfiguration? =
        templatePersistOperation.getAll().firstOrNull { it.id == id }


    /**
     * Creates a new template configuration.
     *
     * @param name Name of the template configuration.
     * @param companyId Optional company ID for the template configuration.
     * @param configuration The all camera configuration data.
     * @return The ID of the created configuration.
     */
    suspend fun createNewTemplateConfiguration(
        name: String,
        companyId: String? = null,
        configuration: AllCameraConfiguration
    ): TemplateConfigurationId {

        // Both branches send the same mutation and differ only in whether companyId is passed;
        // when it is null the variable is left out and $companyId, being nullable, goes unset.
        // .response is applied to whichever branch ran.
        return if (companyId == null) {
            graphqlClient.execute<CreateConfigurationResponse>(
                query = """
mutation(${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  insert_camera_configuration_one(object: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}""",
                "name" to name,
                "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION.toInt(),
                "configuration" to jsonParser.encodeToJsonElement(AllCameraConfiguration.serializer(), configuration)
            )
        } else {
            graphqlClient.execute<CreateConfigurationResponse>(
                query = """
mutation(${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  insert_camera_configuration_one(object: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}""",
                "name" to name,
                "companyId" to companyId,
                "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION.toInt(),
                "configuration" to jsonParser.encodeToJsonElement(AllCameraConfiguration.serializer(), configuration)
            )
        }.response

    }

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
        // The same nullable-companyId approach as creation: the variable is left out of the map
        // when companyId is null.
        val query = """
mutation(${'$'}id: uuid!, ${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  update_camera_configuration_by_pk(pk_columns: {id: ${'$'}id}, _set: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}"""
        val variables = graphqlClient.queryVariables(
            *if(companyId!=null){ arrayOf("id" to id, "name" to name, "companyId" to companyId, "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION.toInt(), "configuration" to jsonParser.encodeToJsonElement(configuration))
            }else{
                arrayOf("id" to id, "name" to name, "minVersion" to BuildKonfig.CONFIGURATION_MODEL_VERSION.toInt(), "configuration" to jsonParser.encodeToJsonElement(configuration))
            }
        )
        if (graphqlClient.verbose) {
            Napier.d("Executing GraphQL query: $query with variables: $variables")
        }

        // Posts through the underlying client instead of execute, reading the GraphqlAnswer
        // envelope itself so the errors check below can be applied.
        val response:GraphqlAnswer<UpdateConfigurationResponse> = graphqlClient.client.post(graphqlClient.hasuraEndpoint) {
            contentType(ContentType.Application.Json)
            setBody(GraphqlQuery(query, variables))
        }.body()

        if (graphqlClient.verbose) {
            Napier.d("GraphQL response: $response")
        }

        // The first check throws only when throwOnError is set. The return line throws whenever
        // data or its response is null, so a null result always ends in an exception, while errors
        // alongside usable data are ignored.
        if (response.errors.isNotEmpty() && graphqlClient.throwOnError && response.data == null) {
            throw Exception("Error in GraphQL query: ${response.errors}")
        }
        return response.data?.response ?: throw Exception("Error in GraphQL query: ${response.errors}")
    }




    suspend fun deleteTemplateConfiguration(id: String): TemplateConfigurationId {
        // No catch here, so failures reach the caller. The local template cache is not touched; it
        // is only replaced on the next getTemplateConfiguration collection.
        val result = graphqlClient.execute<DeleteConfigurationResponse>(
            DeleteTemplateMutation,
            "id" to id
        )
        return result.response
    }

    // Any failure is logged and reported as null.
    suspend fun cloneTemplateByShareCode(shareCode: String): String? {
        try {
            val result = graphqlClient.execute<TemplateCloneConfigurationId>(
                CloneTemplateByShareCodeMutation,
                "shareCode" to shareCode.uppercase()
            )
            return result.result.templateId
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
        }
        return null
    }



    /**
     * @param templateId The template id to generate the code for
     * @return The share code for the given template, or an empty string if none could be generated
     */
    suspend fun generateCodeForTemplate(templateId: String): String {
        return try {
            val query = """
mutation(${"$"}templateId: String!) {
  generate_share_code_for_camera_configuration(templateId: ${"$"}templateId) {
    template {
        shareCode
    }
  }
}
"""
            val queryAnswer: CameraSharingCodeShareCode =
                graphqlClient.execute(
                    query,
                    "templateId" to templateId
                )

            // Only the first returned template's shareCode is used; an empty list gives "".
            queryAnswer.generateShareCodeForCameraConfiguration.template.map { template -> template.shareCode }
                .firstOrNull() ?: ""
        } catch (e: Throwable) {
            Napier.e(e.message.toString())
            ""
        }
    }

    /**
     * Clears all the persisted data including the local storage.
     */
    suspend fun clear() {
        // The two persisted stores are cleared one after the other, and localStorage, which holds
        // the tokens, is cleared last.
        tryOnlySuspend {
            feedbackPersistOperation.clear()
        }
        tryOnlySuspend {
            templatePersistOperation.clear()
        }
        localStorage.clear()
    }

    fun getTemporaryEmail(): String =
        data.models.getTemporaryEmail(localStorage)

    /**
     * Adds the bearer [token] as Authorization header.
     */
    private fun checkLoginValidityHeaders(token: String, headers: HeadersBuilder) {
        headers.append(HttpHeaders.Authorization, "Bearer $token")
    }

    /**
     * Sets request, connect and socket timeouts to five seconds.
     */
    private fun checkLoginValidityTimeout(timeout: HttpTimeoutConfig) {
        timeout.apply {
            requestTimeoutMillis = 5000
            connectTimeoutMillis = 5000
            socketTimeoutMillis = 5000
        }
    }
}
