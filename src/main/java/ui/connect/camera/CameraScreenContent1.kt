package ui.connect.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.area_close
import garsarel.composeapp.generated.resources.area_far
import data.models.camera.Area
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.stringResource
import ui.connect.CameraState
import ui.connect.camera.screens.CameraMainActions

/**
 * Composable content for a navigation destination, with the screen's callbacks and shared state
 * captured as fields. Nullable callbacks turn the related actions into no-ops when absent.
 */
internal class CameraScreenContent1(
    private val workingMode: WorkingMode,
    private val templateName: String,
    private val setName: ((String) -> Unit)?,
    private val isCompanyShared: Boolean,
    private val isSystemTemplate: Boolean,
    private val updateCompanyShared: (Boolean) -> Unit,
    private val deleteArea: ((Area) -> Unit)?,
    private val addArea: ((String, String, ((Area) -> Unit)?) -> Unit)?,
    private val navigator: NavHostController,
    private val saveConfiguration: ((() -> Unit) -> Unit)?,
    private val currentStep: State<CameraState>,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val onDone: () -> Unit,
    private val scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    private val showUpdateCameraDialog: MutableState<Boolean>,
    private val showFeedWindow: MutableState<Boolean>
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        contentScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The trace section opens only while tracing is active, so it must be closed by the
        // matching check at the end of invoke.
        if (isTraceInProgress()) traceEventStart(
            115809707,
            changed,
            -1,
            "ui.connect.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:342)"
        )

        // Resolved during composition because stringResource is composable; the click lambda below
        // cannot look these up itself and reuses the resolved text.
        val farAreaText = stringResource(Res.string.area_far)
        val closeAreaText = stringResource(Res.string.area_close)
        // All four values come from the same CameraState read, so the actions see one consistent
        // snapshot, and reading it here recomposes this content whenever the step state changes.
        val camera = currentStep.value.camera
        val globalSettings = currentStep.value.globalSettings
        val checkedSteps = currentStep.value.checkedSteps
        val areas = currentStep.value.areas

        CameraMainActions(
            workingMode = workingMode,
            templateName = templateName,
            setName = { setName?.invoke(it) },
            isCompanyShared = isCompanyShared,
            isSystemTemplate = isSystemTemplate,
            updateCompanyShared = updateCompanyShared,
            camera = camera,
            globalSettings = globalSettings,
            checkedSteps = checkedSteps,
            areas = areas,
            onAreaDeleted = { deleteArea?.invoke(it) },
            onAddAreaClick = {
                addArea?.invoke(closeAreaText, farAreaText) { area ->
                    navigator.navigate(goToAreaSettings(area.id))
                }
            },
            onNextAction = { nextStep ->
                cameraScreenOnNextActions(
                    saveConfiguration = saveConfiguration,
                    navigator = navigator,
                    scope = scope,
                    onDone = onDone,
                    currentStep = currentStep,
                    scaffoldBottomSheetType = scaffoldBottomSheetType,
                    scaffoldState = scaffoldState,
                    showUpdateCameraDialog = showUpdateCameraDialog,
                    showFeedWindow = showFeedWindow,
                    nextStep = nextStep
                )
            }
        )

        // Closes the trace section opened at the top of invoke.
        if (isTraceInProgress()) traceEventEnd()
    }
}
