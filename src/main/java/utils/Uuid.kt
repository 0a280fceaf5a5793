/*
 * Builds a dash-separated random identifier from the hex digits of two random 64-bit values.
 */
package utils

import kotlin.random.nextULong

@OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
fun randomUUID(): String {
    val rand = kotlin.random.Random
    // Hex is not zero-padded; 32 digits give groups of 8-4-4-4-12.
    val v = (rand.nextULong().toString(16) + rand.nextULong().toString(16))

	return buildString {
		append(v.substring(0, 8))
		append("-")
		append(v.substring(8, 12))
		append("-")
		append(v.substring(12, 16))
		append("-")
		append(v.substring(16, 20))
		append("-")
		append(v.substring(20))
	}
}
