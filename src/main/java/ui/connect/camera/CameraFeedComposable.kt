/*
 * Shows the camera feed with rotation enabled; closing it pops the back stack.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import ui.connect.camera.screens.CameraFeedRoute

@Composable
fun ConnectCameraFeedEntry(navigator: NavHostController)
{
        CameraFeedRoute(shouldRotate=true) { navigator.popBackStack() }
}
