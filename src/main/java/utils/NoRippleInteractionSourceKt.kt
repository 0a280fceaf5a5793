@file:JvmName("NoRippleInteractionSourceKt")

package utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * No ripple appears, since indication is null and the source discards presses.
 */
fun Modifier.noRippleClickable(onClick:()->Unit):Modifier{
    return clickable(
        interactionSource = NoRippleInteractionSource(),
        indication = null,
        onClick = onClick,
    )
}
