/*
 * Shows either the current title text or a logo image, cross-fading between them. The text is
 * shown while the shared title state is non-empty. When the title is empty, a 30 dp high logo is
 * shown instead.
 */
package ui.theme

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.blaxtair

import org.jetbrains.compose.resources.painterResource

internal class TitleAnimatedContent(private val title: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // The animation target is this Boolean, not the string. Changing from one non-empty title
        // to another only updates the text without a fade, and only empty to non-empty (or back)
        // triggers the cross-fade.
        val titleVisible = title.value.isNotEmpty()

        AnimatedContent(
            targetState = titleVisible,
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { visible ->
            if (visible) {
                Text(title.value)
            } else {
                // FillHeight scales the logo to exactly the 30 dp height and keeps its aspect
                // ratio, so its width follows from the image.
                Image(
                    painter = painterResource(Res.drawable.blaxtair),
                    contentDescription = "Blaxtair logo",
                    modifier = Modifier.height(30.dp),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }
}
