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

public actual val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesLazy

private val allStringResourcesLazy = lazy {
    // Entries are inserted in this order, so if two collectors put the same key, the one called
    // later wins.
    buildMap {
        _collectCommonMainString1Resources(this)
        _collectCommonMainString2Resources(this)
        _collectCommonMainString0Resources(this)
    }
}

public actual val Res.allStringResources: Map<String, StringResource> by allStringResourcesLazy

private val allStringArrayResourcesLazy = lazy {
    // The explicit value type is needed because the block is empty and the compiler has nothing to
    // infer it from; the map stays empty.
    buildMap<_, StringArrayResource> {
        
    }
}

public actual val Res.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesLazy

private val allPluralStringResourcesLazy = lazy {
    buildMap {
        _collectCommonMainPlurals0Resources(this)
    }
}

public actual val Res.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesLazy

private val allFontResourcesLazy = lazy {
    // Same as string arrays: no font collectors exist, so the type is spelled out and the result
    // is an empty map.
    buildMap<_, FontResource> {
        
    }
}

public actual val Res.allFontResources: Map<String, FontResource> by allFontResourcesLazy
