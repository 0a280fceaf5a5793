package data.models

import kotlinx.serialization.Serializable

/**
 * Serializable maps only the constructor properties, since hasRequiredRole has no backing field.
 */
@Serializable
data class User(
    val displayName: String,
    val email: String,
    val emailVerified: Boolean,
    val defaultRole: String,
    val id: String,
    val isAnonymous: Boolean,
    val locale: String,
    val roles: List<String>,
) {
    /**
     * Recomputed on each access, this checks only defaultRole against every AllowedRoles role; the
     * roles list plays no part.
     */
    val hasRequiredRole: Boolean
        get() = AllowedRoles.entries.map { it.role }.contains(defaultRole)
}
