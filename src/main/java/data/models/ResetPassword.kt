/*
 * Serializable password-reset request that pairs an email with Options; build takes two plain
 * strings and puts redirectTo inside the Options.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class ResetPassword(
    val email: String,
    val options: Options
) {
    companion object {
        fun build(email: String, redirectTo: String): ResetPassword {
            return ResetPassword(
                email = email,
                options = Options(
                    redirectTo = redirectTo
                )
            )
        }
    }
}
