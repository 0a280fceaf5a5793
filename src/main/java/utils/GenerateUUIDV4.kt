package utils

/**
 * Generate a UUID v4
 * @return the UUID
 */
fun generateUUIDV4(): String {
    return "xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx".replace(Regex("[xy]")) { matchResult ->
        val r = (0..15).random()
        // Variant digit is 8 to b: r=13 gives (13 and 3) or 8 = 9.
        val v = if (matchResult.value == "x") r else (r and 0x3 or 0x8)
        v.toString(16)
    }
}
