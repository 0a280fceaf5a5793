package utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.AsyncImagePainter
import coil3.compose.LocalPlatformContext
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * Helper function to create an ImageRequest with all caching disabled.
 * This helps force Coil to always attempt to load the image from the network/data source.
 */
@Composable
fun CoilNoCacheFetch(url: String): ImageRequest {
    // The builder needs the platform context that Coil provides through composition, which is
    // why this helper must itself be composable.
    val context = LocalPlatformContext.current
    return ImageRequest.Builder(context)
        .data(url)
        // Disable all caches to ensure the *latest* data from this source
        // is always fetched and displayed.
        .memoryCachePolicy(CachePolicy.DISABLED)
        .diskCachePolicy(CachePolicy.DISABLED)
        .crossfade(true) // Keep the crossfade for a smooth visual update
        .build()
}

/**
 * Rememberable helper function to create an AsyncImagePainter with caching disabled.
 */
@Composable
fun rememberAsyncImagePainterNoCache(url: String): AsyncImagePainter {
    // A fresh ImageRequest is built on every call. Caching is off in both memory and disk, so each
    // new request goes back to the data source.
    return rememberAsyncImagePainter(
        model = CoilNoCacheFetch(url)
    )
}

/**
 * Composable to display an image frame.
 * It uses SubcomposeAsyncImage for a custom loading state (keeping the previous frame's data)
 * and applies caching-disabled settings to ensure the frame is updated on every recomposition.
 *
 * The loading state will show the last successfully loaded image painter's data if available,
 * preventing the image from "blinking" to a loading spinner.
 */
@Composable
fun CameraFeedSimulation(
    currentFrameData: String,
    modifier: Modifier = Modifier
) {
    // Held across recompositions so the loading slot can keep painting the previous frame while
    // the next request for a new currentFrameData is in flight. Null only until the first success,
    // which is when the spinner shows.
    var lastFramePainter by remember { mutableStateOf<Painter?>(null) }

    // Generate the cache-disabled ImageRequest.
    val imageRequest = CoilNoCacheFetch(currentFrameData)

    // The slots run in subcomposition, so loading, success and error each compose only while Coil
    // reports that state for this request.
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = "Camera Feed Frame",
        modifier = modifier,

        // 1. Custom Loading state: Show the previous frame's painter if available.
        loading = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Top-start alignment plus fillMaxSize keeps the held frame where the success slot
                // drew it, so swapping slots does not shift the image.
                lastFramePainter?.let { painter ->
                    // Show the last successfully loaded frame
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                } ?: run {
                    // Show a loading state only before the first frame arrives
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        },

        // 2. Success state: Update the lastFramePainter reference.
        success = { state ->
            // Store the successfully loaded painter for the loading state of the next frame.
            lastFramePainter = state.painter

            // Display the current frame
            Image(
                painter = state.painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        },

        error = {
        }
    )
}
