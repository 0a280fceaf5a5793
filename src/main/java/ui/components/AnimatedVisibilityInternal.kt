package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable

/**
 * The scope-free AnimatedVisibility, so it animates the same way inside a Column or a Row.
 */
@Composable
fun AnimatedVisibilityInternal(visible: Boolean, content: @Composable () -> Unit) {
    // Default enter and exit here are fade with expand and shrink.
    AnimatedVisibility(visible) { content() }
}
