/*
 * Sends GraphQL queries as JSON POST requests to one endpoint and decodes the typed data field of
 * each reply. execute converts variable pairs through queryVariables, wraps them with the query in
 * a GraphqlQuery body, then reads the response as GraphqlAnswer<T>. Constructor options fix
 * logging and error handling for every call.
 */
package utils

import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

class GraphqlSimpleClient(val client: HttpClient, val hasuraEndpoint: String, options: Set<GraphqlOptions> = emptySet()) {


    val throwOnError = options.contains(GraphqlOptions.THROW_ON_ERROR)
    val verbose = options.contains(GraphqlOptions.VERBOSE)


    /**
     * The reified T lets the body be decoded as GraphqlAnswer<T>, so callers must name the
     * expected data type.
     */
    suspend inline fun <reified T>  execute(query: String, vararg pairs: Pair<String, Any>): T {
        val variables = queryVariables(*pairs)

        if(verbose){
            Napier.d("Executing GraphQL query: $query with variables: $variables")
        }


        val res = client.preparePost(hasuraEndpoint) {
            contentType(ContentType.Application.Json)
            setBody(GraphqlQuery(query, variables))
        }.execute()
        val answer = res.body<GraphqlAnswer<T>>()

        if(verbose){
            Napier.d("GraphQL response: $answer")
        }


        if(answer.errors.isNotEmpty() && throwOnError && answer.data == null) {
            throw Exception("Error in GraphQL query: ${answer.errors}")
        }

        // Null data throws even without THROW_ON_ERROR, while data that arrives alongside errors
        // is returned and the errors are dropped.
        return answer.data ?: throw Exception("Error in GraphQL query: ${answer.errors}")


    }



    /**
     * Folds the pairs in order, so a repeated key keeps its last value; any value other than a
     * number, string, Boolean or JsonElement throws before a request is sent.
     */
    fun queryVariables(vararg pairs: Pair<String, Any>): Map<String, JsonElement> {
        return pairs.fold(mutableMapOf()) { acc, pair ->
            acc.apply {
                val (key, value) = pair
                val jsonValue = when (value) {
                    is Number -> JsonPrimitive(value)
                    is String -> JsonPrimitive(value)
                    is Boolean -> JsonPrimitive(value)
                    is JsonElement -> value
                    else ->  throw Exception("Unsupported type for variable: $value. Use Number, String, Boolean or JsonElement. To encode custom type you can use jsonParser.encodeToJsonElement(Feedback.serializer(), Feedback()")
                }
                put(key, jsonValue)
            }
        }
    }

}

/**
 * Fields absent from the target class are skipped, so extra response keys do not fail decoding.
 */
val jsonParser = Json { ignoreUnknownKeys = true }

inline fun <reified T> String.decodeFromJSON(): T = jsonParser.decodeFromString(this)
