package utils

import models.QrCodeInformations
import kotlin.math.pow
import kotlin.math.roundToInt

// Parses a WiFi QR code payload of the form "WIFI:T:<security>;S:<ssid>;P:<password>;;"
fun String.extractNetworkAndPassword(): QrCodeInformations {

    val qrcodeInformations = QrCodeInformations("", "", "")

    // Removes every "WIFI:" occurrence, not just the prefix.
    val qrcodeInformationsString = this.replace("WIFI:", "")

    // Fields end at a ';' that no backslash escapes.
    val qrcodeInfosList = Regex("""(?:\\.|[^\\;])+""").findAll(qrcodeInformationsString).map { it.value }

    qrcodeInfosList.forEach {

        // The first colon ends the key; a backslash in the value escapes the character after it.
        it.split(":", limit = 2).let {
            if (it.size == 2) {
                val value = it[1].replace(Regex("""\\(.)"""), "$1")
                when (it[0]) {
                    "P" -> qrcodeInformations.password = value
                    "S" -> qrcodeInformations.ssid = value
                    "T" -> qrcodeInformations.security = value
                }
            }
        }
    }
    return qrcodeInformations
}


fun Pair<String, String>.generateQrCodeString(): String {

    // Security is always WPA; the format's special characters in the SSID or password are escaped
    // with a backslash.
    val escape = Regex("""([\\;,:"])""")
    return "WIFI:T:WPA;S:${first.replace(escape, "\\\\$1")};P:${second.replace(escape, "\\\\$1")};;"
}


val emailAddressRegex =
    Regex("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

fun CharSequence?.isValidEmail(): Boolean =
    when {
        // Null or empty counts as valid, so optional fields pass.
        this == null || this.isEmpty() -> true
        else -> emailAddressRegex.matches(this.toString())
    }

fun String.isValidPassword(minSize: Int = 6): Boolean =
    when {
        // An empty password is accepted regardless of minSize.
        this.isEmpty() -> true
        this.count() < minSize -> false
        else -> true
    }

fun Double.roundTo(numFractionDigits: Int): Double {
    val factor = 10.0.pow(numFractionDigits)
    // Example: 3.14159.roundTo(2) gives 314.159 rounded to 314, then 3.14.
    return (this * factor).roundToInt() / factor
}
