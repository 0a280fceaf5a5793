package navigation

/**
 * All three query keys are always present, with unused ones left empty; network and password win
 * over qrcode when both are given.
 */
fun buildRouteForConnect(
    network: String? = null,
    password: String? = null,
    qrcode: String? = null
): String {
    return when {
        network != null && password != null -> "/connect?network=$network&password=$password&qrCode="
        qrcode != null -> "/connect?qrCode=$qrcode&network=&password="
        else -> "/connect?network=&password=&qrCode="
    }
}
