/*
 * Provides a click modifier with no press feedback. It pairs a null indication with an interaction
 * source whose flow never emits and which drops every interaction.
 */
package utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoRippleInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {
    }

    /**
     * Reports success without storing or forwarding anything, so callers never see tryEmit fail.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        return true
    }

}

fun Modifier.noRippleClickable(onClick:()->Unit):Modifier{
    return clickable(
        interactionSource = NoRippleInteractionSource(),
        indication = null,
        onClick = onClick,
    )
}
