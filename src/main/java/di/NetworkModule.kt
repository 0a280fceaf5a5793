/*
 * Sets up the Koin definitions for HTTP networking: one shared logger, two Ktor clients and a
 * GraphQL client built on one of them. Both clients look up the logger by its qualifier, and the
 * GraphQL client looks up "hasuraClient", so these qualifier strings must match exactly. Every
 * definition is a single, so it is created once, when first resolved.
 */
package di

import com.dravinor.bxt5.config.client.BuildKonfig
import data.models.LocalStorage
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.hasuraEndpoint
import utils.GraphqlOptions
import utils.GraphqlSimpleClient
import utils.installHasuraAuth
import utils.plusIf

val networkModule = module {
    // Routes Ktor's HTTP log lines to Napier at verbose level, under a fixed tag.
    single<Logger>(named("DefaultAPILogger")) {
        object : Logger {
            override fun log(message: String) {
                Napier.v(message, tag = "[HTTP Client]")
            }
        }
    }
    single(named("unauthenticatedClient")) {
        HttpClient {

            install(ContentNegotiation) {
                json(Json {
                    this.ignoreUnknownKeys = true
                    this.encodeDefaults = true
                    this.decodeEnumsCaseInsensitive = true
                })
            }
            // Makes this client throw on non-2xx responses; the hasura client does not set this.
            expectSuccess = true

            install(HttpTimeout) {
                // One hour is 3,600,000 ms, so connecting may take 15 minutes and socket silence
                // 30 minutes.
                val timeout = 60 * 60 * 1000L
                requestTimeoutMillis = timeout
                connectTimeoutMillis = timeout / 4
                socketTimeoutMillis = timeout / 2
            }

            install(Logging) {
                logger = get(named("DefaultAPILogger"))
                // Logs headers only in debug builds; release builds log nothing.
                level = if (BuildKonfig.IS_DEBUG) LogLevel.HEADERS else LogLevel.NONE
            }
        }
    }
    single(named("hasuraClient")) {
        HttpClient {
            defaultRequest {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }

            // Resolves LocalStorage from Koin, so a module that defines it, such as storageModule,
            // must be loaded.
            installHasuraAuth(get<LocalStorage>())

            install(HttpTimeout) {
                val timeout = 60 * 60 * 1000L
                requestTimeoutMillis = timeout
                connectTimeoutMillis = timeout / 4
                socketTimeoutMillis = timeout / 2
            }

            install(Logging) {
                logger = get(named("DefaultAPILogger"))
                // Unlike the unauthenticated client, debug builds log full bodies here.
                level = if (BuildKonfig.IS_DEBUG) LogLevel.BODY else LogLevel.NONE
            }

        }
    }
    // Always throws on GraphQL errors; debug builds also get the VERBOSE option.
    single {
        GraphqlSimpleClient(
            get<HttpClient>(named("hasuraClient")),
            hasuraEndpoint,
            setOf(GraphqlOptions.THROW_ON_ERROR).plusIf(BuildKonfig.IS_DEBUG, GraphqlOptions.VERBOSE)
        )
    }
}
