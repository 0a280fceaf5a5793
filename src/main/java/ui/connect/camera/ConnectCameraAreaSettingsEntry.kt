/*
 * Shows the settings screen for one camera area, chosen by the back-stack entry's areaId query
 * parameter, using camera, global settings and areas read from the shared CameraState. Saving and
 * deleting go through the optional callbacks. Picking another area hands that area's route and
 * this screen's path to replaceBy. Deleting calls the callback and then pops the back stack, so
 * the screen closes even when deleteArea is null. Next opens the areas list.
 */
package ui.connect.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import data.models.camera.Area
import navigation.Route
import ui.connect.CameraState
import ui.connect.camera.screens.AreaSettings
import utils.queryString
import utils.replaceBy

@Composable
internal fun ConnectCameraAreaSettingsEntry(
    updateArea: ((Area) -> Unit)?,
    navigator: NavHostController,
    deleteArea: ((Area) -> Unit)?,
    currentStep: State<CameraState>,
    it: NavBackStackEntry
) {
        // A missing areaId becomes an empty string, which AreaSettings receives unchanged as the
        // selected id.
        val selectedAreaId = it.queryString["areaId"] ?: ""

        val camera = currentStep.value.camera
        val globalSettings = currentStep.value.globalSettings
        val areas = currentStep.value.areas

        AreaSettings(
            camera = camera,
            cameraSettingsApp = globalSettings,
            areas = areas,
            selectedAreaId = selectedAreaId,
            onSave = {
                updateArea?.invoke(it)
            },
            onAreaChange = { areaId ->
                navigator.replaceBy(goToAreaSettings(areaId), Route.ConnectCameraAreaSettings.path)
            },
            onDeleteArea = {
                deleteArea?.invoke(it)
                navigator.popBackStack()
            },
            onNext = {
                navigator.navigate(Route.ConnectCameraAreas.path)
            }
        )
}
