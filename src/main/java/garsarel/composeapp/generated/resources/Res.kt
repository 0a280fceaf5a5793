/*
 * Resolves resource paths by prefixing them with one fixed composeResources folder, then either
 * reads that file's bytes or returns its URI.
 */
package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
object Res {

    @OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
    suspend fun readBytes(path: String): ByteArray =
        readResourceBytes("composeResources/garsarel.composeapp.generated.resources/" + path)

    /**
     * Uses the same prefix as readBytes, but returns a URI string instead of reading the bytes,
     * and does not suspend.
     */
    fun getUri(path: String): String =
        getResourceUri("composeResources/garsarel.composeapp.generated.resources/" + path)
    object drawable

    object string

    object array

    object plurals

    object font
}
