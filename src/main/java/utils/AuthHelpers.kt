/*
 * Attaches a bearer token to outgoing Ktor client requests for the Hasura auth endpoint setup.
 * installHasuraAuth fills the plugin config with storage, the refresh URL and a list of auth URLs
 * to skip, and adds JSON content negotiation. For each request that is not skipped, the plugin
 * reads the stored token and decodes its payload. If the token has expired, it posts the refresh
 * token, saves the new pair and resends a copy of the request with the matching Authorization
 * header.
 */
package utils

import data.models.JWT
import data.models.LocalStorage
import data.models.Session
import data.models.StorageKey
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import io.ktor.utils.io.InternalAPI
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import unnamed.hasuraAuthEndpoint

// Adds the bearer token to every request that isn't ignored, refreshing it first when it has expired.
@OptIn(ExperimentalEncodingApi::class, InternalAPI::class)
val CheckTokenPlugin: ClientPlugin<CheckTokenPluginConfig> =
    createClientPlugin("CheckTokenPlugin", ::CheckTokenPluginConfig) {
        // Send runs for every request made by this client, including the refresh POST below; that
        // POST goes unchecked only because its URL is in the ignore list.
        on(Send) { originalRequest ->
            Napier.d("Checking token\u2026 for url: " + originalRequest.url)
            if (pluginConfig.ignore(originalRequest.url.toString())) {
                return@on proceed(originalRequest)
            }

            // Throws IllegalStateException when no storage was configured.
            val authStorage = pluginConfig.authStorage ?: error("Auth storage not set")
            val token = authStorage.get(StorageKey.TOKEN.key)

            // Expects header.payload.signature; only the middle segment is decoded, and the
            // signature is not verified.
            val decodedPayload = token.split(".").let {
                if (it.size != 3) {
                    throw Exception("Invalid token format")
                }
                // JWT segments usually drop '=' padding, so padding is optional here.
                val decodedPayloadText = Base64.UrlSafe.withPadding(Base64.PaddingOption.PRESENT_OPTIONAL)
                    .decode(it[1])
                    .decodeToString()
                decodedPayloadText.decodeFromJSON<JWT>()
            }
            Napier.d("Decoded payload: " + decodedPayload)

            if (decodedPayload.isExpired()) {
                Napier.e("Token expired\u2026")
                val refreshToken = authStorage.get(StorageKey.REFRESH_TOKEN.key)
                val refreshResponseHttp = client.post {
                    url(Url(pluginConfig.refreshTokenUrl ?: error("Refresh token URL not set")))
                    setBody(mapOf("refreshToken" to refreshToken))
                }
                if (refreshResponseHttp.status == HttpStatusCode.Unauthorized) {
                    Napier.e("Token refresh failed\u2026")
                    error("Token refresh failed")
                }
                Napier.e("Tokens refreshed\u2026")
                val refreshResponse = refreshResponseHttp.body<Session>()
                // Both tokens are saved before the retry, so later requests read the new pair.
                authStorage.save(StorageKey.TOKEN.key, refreshResponse.accessToken)
                authStorage.save(StorageKey.REFRESH_TOKEN.key, refreshResponse.refreshToken)

                // Copies the original request and its execution context into a fresh builder;
                // headers.set replaces any Authorization header already present.
                val request = HttpRequestBuilder()
                request.takeFromWithExecutionContext(originalRequest)
                request.headers.set("Authorization", "Bearer " + refreshResponse.accessToken)
                proceed(request)
            } else {
                val request = HttpRequestBuilder()
                request.takeFromWithExecutionContext(originalRequest)
                request.headers.set("Authorization", "Bearer " + token)
                proceed(request)
            }
        }
    }

fun HttpClientConfig<*>.installHasuraAuth(authStorage: LocalStorage) {
    // Makes the client throw on non-2xx responses.
    expectSuccess = true

    install(CheckTokenPlugin) {
        this.authStorage = authStorage
        // Equals the first URL in the ignore list, so the refresh call bypasses the plugin.
        this.refreshTokenUrl = hasuraAuthEndpoint + "/token"

        // Matching compares the whole URL string ignoring case, so a query string or trailing
        // slash makes it miss.
        this.ignore = { url ->
            url.equals(hasuraAuthEndpoint + "/token", ignoreCase = true) ||
                    url.equals(hasuraAuthEndpoint + "/signup/email-password", ignoreCase = true) ||
                    url.equals(hasuraAuthEndpoint + "/signin/email-password", ignoreCase = true) ||
                    url.equals(hasuraAuthEndpoint + "/token/verify", ignoreCase = true) ||
                    url.equals(hasuraAuthEndpoint + "/user/password/reset", ignoreCase = true) ||
                    url.equals(hasuraAuthEndpoint + "/user/password", ignoreCase = true)
        }
    }

    // Lets setBody serialize the refresh map and body<Session>() parse the reply using jsonParser.
    install(ContentNegotiation) {
        json(jsonParser)
    }
}
