/*
 * Checks HasuraOperation's local JWT handling against tokens built in the test and saved in
 * LocalStorage under the token key; both objects come from the Koin container. Timestamps are set
 * relative to now, so each case has the same outcome whenever the test runs.
 */
package data.dao

import data.models.LocalStorage
import data.models.StorageKey
import kotlin.io.encoding.Base64
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import stubs.StandIns

class TokenTest {
    private val hasuraOperation = StandIns.koin.get<HasuraOperation>()
    private val storage = StandIns.koin.get<LocalStorage>()
    /**
     * Seconds since the epoch, the unit that the iat and exp claims use.
     */
    private val now = System.currentTimeMillis() / 1000

    /** A JWT-shaped token; the company id's characters put '-' and '_' in the base64url payload. */
    private fun token(iat: Long = now - 10, exp: Long = now + 60): String {
        val payload = """{"sub":"user-1","iat":$iat,"exp":$exp,"iss":"test","https://hasura.io/jwt/claims":""" +
            """{"x-hasura-user-id":"user-1","x-hasura-company-id":"???~~~","x-hasura-default-role":"app_user"}}"""
        // Segments are unpadded base64url, as in a JWT. The signature segment is plain text, so a
        // true result means the local check reads only the claims.
        val encode = { text: String -> Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT).encode(text.encodeToByteArray()) }
        return listOf(encode("""{"alg":"HS256"}"""), encode(payload), "signature").joinToString(".")
    }

    @Test
    fun aTokenIsValidLocallyFromItsIssueUntilItsExpiry() {
        // The cases are a token issued 10 s ago that expires in 60 s (valid), one that expired 1 s
        // ago, one issued 60 s in the future, and a string with no dots.
        val cases = mapOf(token() to true, token(exp = now - 1) to false, token(iat = now + 60, exp = now + 120) to false, "not-a-token" to false)
        for ((token, valid) in cases) {
            // Each case overwrites the same stored token, so the cases run one after another on
            // shared storage.
            storage.save(StorageKey.TOKEN.key, token)
            assertEquals(valid, hasuraOperation.locallyValidateJWTToken(), token)
        }
    }

    @Test
    fun claimsAreReadFromTheStoredToken() {
        storage.save(StorageKey.TOKEN.key, token())
        val claims = hasuraOperation.getProfileFromBearer()?.claims
        assertEquals("user-1", claims?.userId)
        assertEquals("???~~~", claims?.companyId)

        // An empty stored token gives no profile and fails validation.
        storage.save(StorageKey.TOKEN.key, "")
        assertNull(hasuraOperation.getProfileFromBearer())
        assertFalse(hasuraOperation.locallyValidateJWTToken())
        // This checks the token builder itself: the payload must hold '-' or '_', so the claims
        // read above went through base64url decoding.
        assertTrue(token().split(".")[1].any { it == '-' || it == '_' })
    }
}
