@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * Plural string accessors. Each ResourceItem gives the byte offset and size of the key's record
 * in the .cvr values file.
 */
private const val MD: String = "composeResources/garsarel.composeapp.generated.resources/"

/**
 * This is built on the first read of the property. Its record spans bytes 10 to 86 (10 + 77 − 1),
 * one byte before add_image's record at 88.
 */
private val download_number_of_alarmsLazy: Lazy<PluralStringResource> = lazy {
      PluralStringResource("plurals:download_number_of_alarms", "download_number_of_alarms", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 77),
      ))
    }

/**
 * The first read runs the lazy. Every later read returns the same instance.
 */
public val Res.plurals.download_number_of_alarms: PluralStringResource by download_number_of_alarmsLazy

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  // The map key must equal the resource's bare key, the second argument above.
  map.put("download_number_of_alarms", Res.plurals.download_number_of_alarms)
}
