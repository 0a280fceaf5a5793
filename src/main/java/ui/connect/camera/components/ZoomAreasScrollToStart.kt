package ui.connect.camera.components

import androidx.compose.foundation.ScrollState

/** Animates the scroll position back to the start. */
suspend fun zoomAreasScrollToStart(scrollState: ScrollState) {
    // Suspends until the animation ends or is cancelled by another scroll.
    scrollState.animateScrollTo(0)
}
