/*
 * The desktop start route is the connect route built from an empty QR pair.
 */
package unnamed

import navigation.buildRouteForConnect
import utils.generateQrCodeString

fun getDefaultRoute(): String {
    return buildRouteForConnect(qrcode = Pair("", "").generateQrCodeString())
}
