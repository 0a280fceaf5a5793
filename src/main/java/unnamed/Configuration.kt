/*
 * Exposes build-time BuildKonfig values as the app's upload, Hasura and firmware endpoint
 * accessors.
 */
package unnamed

import com.dravinor.bxt5.config.client.BuildKonfig

fun formatTargetEndpoint(): String {
    return BuildKonfig.UPLOAD_TARGET_ENDPOINT
}

val hasuraAuthEndpoint = BuildKonfig.HASURA_AUTH_ENDPOINT

val hasuraEndpoint = BuildKonfig.HASURA_ENDPOINT

val firmwareEndpoint = BuildKonfig.CAMERA_OTA_ENDPOINT
