/*
 * Serializable auth result; hasRequiredRole reads session.user's flag on every access.
 */
package data.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val mfa: Mfa?= null,
    val session: Session
) {
    val hasRequiredRole: Boolean
        get() = session.user.hasRequiredRole
}
