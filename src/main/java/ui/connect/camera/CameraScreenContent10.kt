package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import data.models.camera.Area
import navigation.Route
import ui.connect.CameraState
import ui.connect.camera.screens.AreaSettings
import utils.getQueryString
import utils.replaceBy

/**
 * Composable content for the area settings destination. The selected area is chosen from the
 * navigation entry's query string.
 */
internal class CameraScreenContent10(
    private val updateArea: ((Area) -> Unit)?,
    private val navigator: NavHostController,
    private val deleteArea: ((Area) -> Unit)?,
    private val currentStep: State<CameraState>
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        contentScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            1662897038,
            changed,
            -1,
            "ui.connect.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:441)"
        )

        // A missing areaId query parameter becomes an empty id rather than null.
        val selectedAreaId = it.getQueryString()["areaId"] ?: ""

        val camera = currentStep.value.camera
        val globalSettings = currentStep.value.globalSettings
        val areas = currentStep.value.areas

        AreaSettings(
            camera = camera,
            globalSettings = globalSettings,
            areas = areas,
            selectedAreaId = selectedAreaId,
            onSaveClick = {
                updateArea?.invoke(it)
            },
            onAreaClick = { areaId ->
                navigator.replaceBy(goToAreaSettings(areaId), Route.ConnectCameraAreaSettings.path)
            },
            onDeleteClick = {
                deleteArea?.invoke(it)
                navigator.popBackStack()
            },
            onNextAction = {
                navigator.navigate(Route.ConnectCameraAreas.path)
            }
        )

        if (isTraceInProgress()) traceEventEnd()
    }
}
