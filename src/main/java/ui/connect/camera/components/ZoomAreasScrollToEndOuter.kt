package ui.connect.camera.components

import androidx.compose.foundation.ScrollState

/** Animates the scroll position to its maximum. */
suspend fun zoomAreasScrollToEndOuter(scrollState: ScrollState) {
    // Reads maxValue when called; content that grows during the animation may not be fully
    // revealed.
    scrollState.animateScrollTo(scrollState.maxValue)
}
