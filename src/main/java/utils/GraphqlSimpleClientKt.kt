package utils

import kotlinx.serialization.json.Json

val jsonParser = Json { ignoreUnknownKeys = true }

inline fun <reified T> String.decodeFromJSON(): T = jsonParser.decodeFromString(this)
