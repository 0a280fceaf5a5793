/*
 * Maps a serialized claims object, keyed by hyphenated x-hasura names, onto Kotlin properties.
 */
package data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only userId must be present; any other missing key takes its default.
 */
@Serializable
data class ClaimData (
    @SerialName("x-hasura-user-id")
    val userId : String,
    @SerialName("x-hasura-company-id")
    val companyId: String? = null,
    @SerialName("x-hasura-user-is-anonymous")
    val isAnonymous: Boolean = true,
    @SerialName("x-hasura-allowed-roles")
    val allowedRoles : List<String> = emptyList(),
    @SerialName("x-hasura-default-role")
    val defaultRole : String = ""
)
