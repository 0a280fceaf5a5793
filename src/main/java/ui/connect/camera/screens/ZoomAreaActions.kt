/*
 * Fills the screen with the area drawing inside 24 dp of padding. No onAreaChange or
 * selectedAreaId is passed, so no area can be tapped or is highlighted.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import data.models.camera.Areas
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp

import ui.connect.camera.components.ZoomAreasComponent

/**
 * The areas drawing over the whole screen, read-only.
 */
@Composable
fun ZoomAreaActions(camera: Camera, areas: Areas, globalSettings: CameraSettingsApp) {
    ZoomAreasComponent(Modifier.fillMaxSize().padding(24.dp), camera, areas, globalSettings)
}
