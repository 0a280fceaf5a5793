package data.dao

import data.models.JWT
import data.models.LocalStorage
import data.models.ResetPassword
import data.models.StorageKey
import data.models.saveTemporaryEmail
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.datetime.Clock
import unnamed.hasuraAuthEndpoint
import utils.decodeFromJSON

/**
 * Wraps the auth endpoints used for password reset and token checks, and keeps the stored token
 * and temporary email in localStorage.
 */
class HasuraOperation(
    private val hasuraClient: HttpClient,
    private val localStorage: LocalStorage
) {


    /**
     * Checks only the payload's iat and exp against the device clock. The signature is not
     * verified here.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun locallyValidateJWTToken(): Boolean {
        // Any failure while reading, decoding or parsing the token is logged and reported as
        // false.
        return try {
            val jwtToken = localStorage.get(StorageKey.TOKEN.key)
            val parts = jwtToken.split(".")

            // A JWT has the form header.payload.signature. Any other number of dot-separated parts
            // is rejected before decoding.
            if (parts.size != 3) {
                return false
            }

            val payloadBase64Url = parts[1]

            // Décoder le payload (padding optionnel)
            val decodedBytes = Base64
                .withPadding(Base64.PaddingOption.PRESENT_OPTIONAL)
                .decode(payloadBase64Url)
            val decodedPayload = decodedBytes.decodeToString()

            val payload = decodedPayload.decodeFromJSON<JWT>()

            val now = Clock.System.now().epochSeconds

            if (payload.iat > now) {
                Napier.e("La date d'émission (iat) du token est dans le future : ${payload.iat}")
                return false
            }
            // A token whose exp equals the current second already counts as expired, so the
            // rejection check uses <= rather than <.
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
            // The email is stored only after the request returns without throwing.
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
                // With expectSuccess, a non-2xx response throws, so login is reached only after
                // the password change succeeded.
                expectSuccess = true
                setBody(mapOf("newPassword" to newPassword, "ticket" to ticket))
            }
            login(email, newPassword)
            true
        } catch (e: Throwable) {
            Napier.e("${e.message}")
            false
        }
    }
}
