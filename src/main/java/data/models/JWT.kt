/*
 * Serializable token claims with a check for expiry.
 */
package data.models

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class JWT(
    val sub: String,
    val iat: Long,
    val exp: Long,
    val iss: String
){
    /**
     * Strict comparison in whole epoch seconds: at exactly exp, the token is not yet expired.
     */
    fun isExpired():Boolean = Clock.System.now().epochSeconds > exp
}
