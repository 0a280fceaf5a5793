/*
 * Serializable registration payload that pairs an email and password with options; the factory
 * supplies the role and the company metadata.
 */
package models

import data.models.AllowedRoles
import kotlinx.serialization.Serializable

@Serializable
data class RegisterAccount(
    val email: String,
    val password: String,
    val options: RegisterOptions,
) {
    companion object {
        /**
         * Always sets defaultRole to the role of AllowedRoles.APP_USER and stores the company
         * under the single metadata key "company".
         */
        fun create(email: String, password: String, company: String): RegisterAccount {
            return RegisterAccount(
                email = email,
                password = password,
                options = RegisterOptions(
                    defaultRole = AllowedRoles.APP_USER.role,
                    metadata = mapOf("company" to company)
                ),
            )
        }
    }
}
