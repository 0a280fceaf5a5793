@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Built on first access only, so no resource objects are created until some code asks for the full
 * drawable map.
 */
private val allDrawableResourcesLazy = lazy {
    buildMap {
        _collectCommonMainDrawable0Resources(this)
    }
}

public val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesLazy

private val allStringResourcesLazy = lazy {
    // Entries are inserted in this order, so if two collectors put the same key, the one called
    // later wins.
    buildMap {
        _collectCommonMainString1Resources(this)
        _collectCommonMainString2Resources(this)
        _collectCommonMainString0Resources(this)
    }
}

public val Res.allStringResources: Map<String, StringResource> by allStringResourcesLazy

private val allStringArrayResourcesLazy = lazy {
    // The explicit key and value types are needed because the block is empty and the compiler has
    // nothing to infer them from; the map stays empty.
    buildMap<String, StringArrayResource> {
        
    }
}

public val Res.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesLazy

private val allPluralStringResourcesLazy = lazy {
    buildMap {
        _collectCommonMainPlurals0Resources(this)
    }
}

public val Res.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesLazy

private val allFontResourcesLazy = lazy {
    // Same as string arrays: no font collectors exist, so the types are spelled out and the result
    // is an empty map.
    buildMap<String, FontResource> {
        
    }
}

public val Res.allFontResources: Map<String, FontResource> by allFontResourcesLazy
