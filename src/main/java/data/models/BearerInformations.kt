/*
 * Serializable wrapper that reads and writes claims under a namespaced JWT claims key.
 */
package data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BearerInformations(
    @SerialName("https://hasura.io/jwt/claims")
    val claims: ClaimData
)
