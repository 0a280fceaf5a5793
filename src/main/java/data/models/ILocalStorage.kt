/*
 * Contract for storing string values under string keys.
 */
package data.models

interface ILocalStorage {
    fun save(key: String, value: String)
    /**
     * The return type is a non-null String.
     */
    fun get(key: String): String
    fun remove(key: String)
    fun clear()
}
