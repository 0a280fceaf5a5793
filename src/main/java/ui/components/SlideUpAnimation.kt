/*
 * Swaps composable content with an animation each time targetState changes, and passes the
 * caller's content lambda through to AnimatedContent unchanged.
 */
package ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

@Composable
fun <S> SlideUpAnimation(
    targetState: S,
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit,
) {
    // The offset lambda returns the full height, so new content starts one whole height below its
    // place and rises over 400 ms while old content fades out in 200 ms.
    AnimatedContent(
        targetState = targetState,
        transitionSpec = {
            ( fadeIn() +
                    slideInVertically(animationSpec = tween(400)) { height -> height }
                    togetherWith fadeOut(animationSpec = tween(200)) )
        },
        content =  content
    )
}
