/*
 * Lists allowed roles, each with the lowercase string kept in role.
 */
package data.models

enum class AllowedRoles(val role: String) {
    APP_USER("app_user")
}
