/*
 * Serializable, with one required redirectTo string: decoding input without it fails.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class Options(val redirectTo: String)
