/*
 * Mutable holder for three required strings: ssid, security and password.
 */
package models

data class QrCodeInformations(
    var ssid: String,
    var security: String,
    var password: String
)
