package data.dao

import data.models.BearerInformations
import data.models.LocalStorage
import data.models.StorageKey
import data.models.UserHasura
import data.models.UserQueryResponse
import io.github.aakira.napier.Napier
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import utils.GraphqlSimpleClient
import utils.jsonParser

class HasuraOperation(
    private val graphqlClient: GraphqlSimpleClient,
    private val localStorage: LocalStorage
) {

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


    private val deleteHasuraUserMutation = """
mutation DeleteUser(${'$'}id: uuid!) {
  deleteUser(id: ${'$'}id) {
    id
  }
}
"""



    suspend fun getHasuraProfile(): UserHasura? =
        try {
            // With no token or claim, no query is sent and the result is null.
            getProfileFromBearer()?.claims?.userId?.let {
                graphqlClient.execute<UserQueryResponse>(
                    query = getHasuraProfileQuery,
                    variables = graphqlClient.queryVariables("id" to it),
                ).users.firstOrNull()
            }
        } catch (e: Throwable) {
            // Network, GraphQL and parsing failures all end as a logged null.
            Napier.e(e.message.toString())
            null
        }

    suspend fun deleteUser(): Boolean {
        return try {
            val userId = getProfileFromBearer()?.claims?.userId
            graphqlClient.execute<Map<String, Map<String, String>>>(
                query = deleteHasuraUserMutation,
                variables = graphqlClient.queryVariables("id" to userId!!),
            )
            // True only means execute did not throw. The returned body is not inspected.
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
            // A JWT must have exactly three dot-separated segments (header, payload, signature).
            // Any other shape yields null rather than an exception.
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
}
