/*
 * key is the string written to LocalStorage's file; renaming one makes values saved earlier read
 * as "".
 */
package data.models

enum class StorageKey(val key: String) {
    TOKEN("token"),
    REFRESH_TOKEN("refreshToken"),
    TEMPORARY_EMAIL("temporaryEmail"),
    LAST_FIRMWARE_VERSION("lastFirmwareVersion"),
    HASURA_USER("hasuraUser"),
    LAST_DOWNLOADED("lastDownloaded"),
    LAST_BXT_DOWNLOADED("lastBxtDownloaded"),
    CURRENT_BXT5_FIRMWARE("currentBxt5Firmware"),
}
