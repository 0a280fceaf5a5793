package data.models

import java.io.File
import java.util.Properties

/**
 * The app's data folder: the APP_DATA_DIR system property, or ".bxtapp" in the user's home.
 */
val appDataDir: File
    get() = File(System.getProperty("APP_DATA_DIR") ?: File(System.getProperty("user.home"), ".bxtapp").path)

/**
 * Desktop storage: every value is kept in a properties file of the data folder, written on each
 * change, so it survives restarts. An absent key reads as "".
 */
class LocalStorage : ILocalStorage {
    // The path is fixed when the object is built, so a later change of APP_DATA_DIR does not move
    // this file.
    private val file = File(appDataDir, "storage.properties")
    private val properties = Properties().apply {
        // The file is loaded only here. With no file yet, storage starts empty, and later outside
        // edits to the file are not seen.
        if (file.exists()) file.inputStream().use { load(it) }
    }

    override fun save(key: String, value: String) {
        properties.setProperty(key, value)
        store()
    }

    // An absent key and a key saved as "" read the same.
    override fun get(key: String): String = properties.getProperty(key) ?: ""

    override fun remove(key: String) {
        properties.remove(key)
        store()
    }

    override fun clear() {
        properties.clear()
        store()
    }

    // Every save, remove or clear rewrites the whole file from the in-memory properties.
    private fun store() = synchronized(properties) {
        // The data folder may not exist yet, and opening the output stream fails if its parent
        // folder is missing.
        file.parentFile.mkdirs()
        file.outputStream().use { properties.store(it, null) }
    }
}

fun LocalStorage.saveTemporaryEmail(email: String) = save(StorageKey.TEMPORARY_EMAIL.key, email)

fun getTemporaryEmail(storage: LocalStorage): String = storage.get(StorageKey.TEMPORARY_EMAIL.key)

fun LocalStorage.saveLastVersionOfFirmware(version: String) = save(StorageKey.LAST_FIRMWARE_VERSION.key, version)

/**
 * "" when no version was ever fetched.
 */
fun getLastVersionOfFirmware(storage: LocalStorage): String = storage.get(StorageKey.LAST_FIRMWARE_VERSION.key)

/**
 * The user is stored as JSON text under the HASURA_USER key.
 */
fun saveHasuraUser(storage: LocalStorage, user: UserHasura) =
    storage.save(StorageKey.HASURA_USER.key, utils.jsonParser.encodeToString(UserHasura.serializer(), user))

/**
 * Null when nothing was saved (an empty string fails to decode) or when the stored JSON no longer
 * matches UserHasura.
 */
fun getHasuraUser(storage: LocalStorage): UserHasura? =
    runCatching { utils.jsonParser.decodeFromString(UserHasura.serializer(), storage.get(StorageKey.HASURA_USER.key)) }.getOrNull()
