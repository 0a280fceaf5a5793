/*
 * Enumerates three dialog kinds as constants: CODE, CONNECTED and NETWORK_ERROR.
 */
package ui.internal

enum class DialogType {
    CODE, CONNECTED, NETWORK_ERROR
}
