package navigation

import io.ktor.http.encodeURLParameter

/**
 * All three query keys are always present, with unused ones left empty; network and password win
 * over qrcode when both are given. Values are percent-encoded, so a '&', '#' or '%' in them stays
 * part of the value.
 */
fun buildRouteForConnect(
    network: String? = null,
    password: String? = null,
    qrcode: String? = null
): String {
    return when {
        network != null && password != null -> "/connect?network=${network.encodeURLParameter()}&password=${password.encodeURLParameter()}&qrCode="
        qrcode != null -> "/connect?qrCode=${qrcode.encodeURLParameter()}&network=&password="
        else -> "/connect?network=&password=&qrCode="
    }
}
