package data.dao

import data.models.AuthResponse
import data.models.LocalStorage
import data.models.ResponseBodyError
import data.models.Session
import data.models.StorageKey
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import unnamed.hasuraAuthEndpoint

/**
 * Keeps the stored access and refresh tokens in step with the auth service: both are written
 * together from each successful sign-in or refresh.
 */
class HasuraOperation {
    private lateinit var hasuraClient: HttpClient
    private lateinit var localStorage: LocalStorage
    /**
     * Returns true only when a new token pair was received and saved; a rejected or failed refresh
     * returns false and never throws.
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
                    // The refresh token is overwritten too, so the one just sent is not read back
                    // from storage after this point.
                    localStorage.save(StorageKey.TOKEN.key, session.accessToken)
                    localStorage.save(StorageKey.REFRESH_TOKEN.key, session.refreshToken)
                    true
                }

                else -> {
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
     * Unlike refreshToken, a non-success status throws, carrying the server's error text, so the
     * caller must handle the failure.
     */
    private suspend fun handleAuthResponse(response: HttpResponse): Boolean {
        if (response.status.isSuccess()) {
            val session = response.body<AuthResponse>()
            // This log line writes the whole parsed response, tokens included, to the log.
            Napier.i("Auth response: $session")
            localStorage.save(StorageKey.TOKEN.key, session.session.accessToken)
            localStorage.save(StorageKey.REFRESH_TOKEN.key, session.session.refreshToken)
            return true
        } else {
            val jsonResponse = response.body<ResponseBodyError>()
            throw Exception(jsonResponse.error)
        }
    }

}
