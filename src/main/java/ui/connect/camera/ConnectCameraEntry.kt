/*
 * Builds the main camera-setup screen from the camera, global settings, checked steps and areas
 * held in the shared CameraState, and passes them to CameraMainActions with the template name and
 * sharing flags. User actions come back through callbacks. Name edits, sharing changes and area
 * deletions go to the optional handlers. Adding an area asks addArea to create one, then opens
 * that area's settings. Each next-step action goes to onNextActions along with the navigator,
 * coroutine scope, bottom-sheet state and dialog flags.
 */
package ui.connect.camera

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
 * as parameters. Nullable callbacks turn the related actions into no-ops when absent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ConnectCameraEntry(
    workingMode: WorkingMode?,
    templateName: String?,
    setName: ((String) -> Unit)?,
    isCompanyShared: Boolean,
    isSystemTemplate: Boolean,
    updateCompanyShared: ((Boolean) -> Unit)?,
    deleteArea: ((Area) -> Unit)?,
    addArea: ((String, String, (Area) -> Unit) -> Unit)?,
    navigator: NavHostController,
    saveConfiguration: ((() -> Unit) -> Unit)?,
    currentStep: State<CameraState>,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    onDone: (() -> Unit)?,
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    showUpdateCameraDialog: MutableState<Boolean>,
    showFeedWindow: MutableState<Boolean>
) {
        // stringResource is composable, so the labels are resolved here in composition scope; the
        // click lambda that uses them cannot call it. They are passed to addArea with the close
        // label first, then the far label.
        val farAreaText = stringResource(Res.string.area_far)
        val closeAreaText = stringResource(Res.string.area_close)
        // Reading currentStep.value during composition subscribes this function to the state, so
        // any CameraState change recomposes the screen with fresh values.
        val camera = currentStep.value.camera
        val globalSettings = currentStep.value.globalSettings
        val checkedSteps = currentStep.value.checkedSteps
        val areas = currentStep.value.areas

        // setName is wrapped so the screen always gets a non-null lambda, but updateCompanyShared
        // is passed through as is and may be null. Navigation to the new area's settings happens
        // only when addArea invokes its completion callback with the created area.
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
                onNextActions(
                    saveConfiguration = saveConfiguration,
                    navigator = navigator,
                    scope = scope,
                    onDone = onDone,
                    currentStep = currentStep,
                    scaffoldBottomSheetType = scaffoldBottomSheetType,
                    scaffoldState = scaffoldState,
                    showUpdateCameraDialog = showUpdateCameraDialog,
                    showFeedWindow = showFeedWindow,
                    action = nextStep
                )
            }
        )
}
