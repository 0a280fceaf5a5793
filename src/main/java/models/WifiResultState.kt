/*
 * Enumerates three outcome values, SUCCESS, ERROR and NONE, which WifiResult stores in its result
 * field.
 */
package models

enum class WifiResultState {
    SUCCESS,
    ERROR,
    NONE,
}
