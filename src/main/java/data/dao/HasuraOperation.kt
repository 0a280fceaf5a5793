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

class HasuraOperation constructor(
    private val hasuraClient: HttpClient,
    private val graphqlClient: GraphqlSimpleClient,
    private val localStorage: LocalStorage,
    private val feedbackPersistOperation: PersistOperation<Feedback>,
    private val templatePersistOperation: PersistOperation<TemplateConfiguration>
) {

    suspend fun login(username: String, password: String): Boolean {
        return try {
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
            handleAuthResponse(response)
        } catch (e: Exception) {
            Napier.e(e.message.toString())
            false
        }
    }

    suspend fun register(username: String, password: String, company: String): RegisterResponse {
        return try {
            val response: HttpResponse = hasuraClient.post {
                url("$hasuraAuthEndpoint/signup/email-password")
                contentType(ContentType.Application.Json)
                setBody(RegisterAccount.create(username, password, company))
            }
            handleAuthResponse(response)
            RegisterResponse.SUCCESS
        } catch (e: Exception) {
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

            if (locallyValidateJWTToken()){
                return true
            } else{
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
                        expectSuccess = false
                        timeout {
                            requestTimeoutMillis = 3000
                            connectTimeoutMillis = 3000
                            socketTimeoutMillis = 3000
                        }
                    }
                    return when (response.status) {
                        HttpStatusCode.Unauthorized -> {
                            Napier.i("Token expired")
                            this.refreshToken()
                        }

                        in HttpStatusCode.BadRequest..HttpStatusCode.NetworkConnectTimeoutError -> {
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
            Napier.e("Exception while checking login validity")
            Napier.e(e.toString())
            return true
        }
    }
}
