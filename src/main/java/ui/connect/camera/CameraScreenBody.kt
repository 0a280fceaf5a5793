/*
 * Lays out the body of the camera bottom-sheet scaffold: a padded box hosting the navigation graph
 * for the camera connection flow, followed by a fading scrim shown while the sheet is expanded.
 * The caller's callbacks and state holders are handed to each destination's entry composable, and
 * nullable callbacks are passed through unchanged. The graph-building lambda is remembered and
 * keyed on its inputs, so it is rebuilt only when one of them changes. NavHost opens at the
 * ConnectCamera route, and the same navigator is given to most destinations so they can move
 * between routes.
 */
package ui.connect.camera

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import data.models.camera.Area
import data.models.camera.Camera
import data.models.camera.CameraSettingsApp

import kotlinx.coroutines.CoroutineScope

import navigation.Route

import ui.connect.CameraState

/**
 * Everything the camera scaffold body needs, with the scaffold's PaddingValues.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun cameraScreenBody(
    padding: PaddingValues,
    scaffoldState: BottomSheetScaffoldState,
    navigator: NavHostController,
    currentStep: State<CameraState>,
    workingMode: WorkingMode?,
    templateName: String?,
    setName: ((String) -> Unit)?,
    isCompanyShared: Boolean,
    isSystemTemplate: Boolean,
    updateCompanyShared: ((Boolean) -> Unit)?,
    deleteArea: ((Area) -> Unit)?,
    addArea: ((String, String, (Area) -> Unit) -> Unit)?,
    saveConfiguration: ((() -> Unit) -> Unit)?,
    scope: CoroutineScope,
    onDone: (() -> Unit)?,
    resetCamera: ((() -> Unit) -> Unit)?,
    updateGlobalSettings: ((CameraSettingsApp) -> Unit)?,
    updateAlarmSettings: ((Camera) -> Unit)?,
    updateCamera: ((Camera) -> Unit)?,
    updateOverscan: ((Int, Int, Int, Int) -> Unit)?,
    updateArea: ((Area) -> Unit)?,
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    showUpdateCameraDialog: MutableState<Boolean>,
    showFeedWindow: MutableState<Boolean>
) {
        // The scaffold's padding is applied here so that every destination is laid out inside the
        // insets the scaffold reserves, rather than each entry handling them itself.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The navigation graph is rebuilt only when one of these inputs changes
            val builder = remember<NavGraphBuilder.() -> Unit>(
                currentStep,
                workingMode,
                templateName,
                setName,
                isCompanyShared,
                isSystemTemplate,
                updateCompanyShared,
                deleteArea,
                addArea,
                navigator,
                saveConfiguration,
                scope,
                scaffoldState,
                onDone,
                resetCamera,
                updateGlobalSettings,
                updateAlarmSettings,
                updateCamera,
                updateOverscan,
                updateArea
            ) {
                {
                    // Main camera destination and the NavHost start route; it receives the
                    // broadest set of inputs, including all three MutableState holders.
                    composable(
                        Route.ConnectCamera.path
                    ) {
                        // scaffoldBottomSheetType, showUpdateCameraDialog and showFeedWindow are
                        // captured by the lambda but are not remember keys. A change in their
                        // values therefore does not rebuild the graph, and the entry reads and
                        // writes the same holder objects.
                        ConnectCameraEntry(
                            workingMode = workingMode,
                            templateName = templateName,
                            setName = setName,
                            isCompanyShared = isCompanyShared,
                            isSystemTemplate = isSystemTemplate,
                            updateCompanyShared = updateCompanyShared,
                            deleteArea = deleteArea,
                            addArea = addArea,
                            navigator = navigator,
                            saveConfiguration = saveConfiguration,
                            currentStep = currentStep,
                            scope = scope,
                            scaffoldState = scaffoldState,
                            onDone = onDone,
                            scaffoldBottomSheetType = scaffoldBottomSheetType,
                            showUpdateCameraDialog = showUpdateCameraDialog,
                            showFeedWindow = showFeedWindow
                        )
                    }
                    // The areas destination gets only currentStep and no navigator or callbacks.
                    composable(
                        Route.ConnectCameraAreas.path
                    ) {
                        // currentStep is passed as a State, not as its value. The remember key
                        // compares the State object, so step changes are read inside the entry
                        // without recreating the graph.
                        ConnectCameraAreasEntry(currentStep)
                    }
                    // Global settings destination, which has reset and global-settings callbacks
                    // in addition to the save and completion flow.
                    composable(
                        Route.ConnectCameraGlobalSettings.path
                    ) {
                        // Both the save callback and the reset callback take a completion lambda,
                        // so the entry decides what runs after each operation finishes.
                        ConnectCameraGlobalSettingsEntry(
                            workingMode = workingMode,
                            saveConfiguration = saveConfiguration,
                            currentStep = currentStep,
                            scope = scope,
                            scaffoldState = scaffoldState,
                            onDone = onDone,
                            navigator = navigator,
                            resetCamera = resetCamera,
                            updateGlobalSettings = updateGlobalSettings,
                            showFeedWindow = showFeedWindow,
                            scaffoldBottomSheetType = scaffoldBottomSheetType,
                            showUpdateCameraDialog = showUpdateCameraDialog,

                        )
                    }
                    // Alarm settings destination, which pushes changes through updateAlarmSettings
                    // as a Camera.
                    composable(
                        Route.ConnectCameraAlarms.path
                    ) {
                        ConnectCameraAlarmsEntry(
                            navigator = navigator,
                            updateAlarmSettings = updateAlarmSettings,
                            currentStep = currentStep
                        )
                    }
                    // The zoom destination declares a "mode" argument with a default, so it can be
                    // navigated to without supplying one.
                    composable(
                        route = Route.ConnectCameraAlarmsZoom.path,
                        arguments = listOf(
                            navArgument("mode") {
                                defaultValue = ""
                            })
                    ) {
                        // The back stack entry is passed as it so the zoom entry can read its
                        // "mode" argument.
                        ConnectCameraAlarmsZoomEntry(currentStep, it)
                    }
                    // Camera settings destination, which uses updateCamera.
                    composable(
                        Route.ConnectCameraSettings.path
                    ) {
                        ConnectCameraSettingsEntry(navigator = navigator, updateCamera = updateCamera, currentStep = currentStep)
                    }

                    // Overscan destination; updateOverscan takes four Int values from the entry.
                    composable(
                        Route.ConnectCameraOverscan.path
                    ) {
                        ConnectCameraOverscanEntry(
                            workingMode = workingMode,
                            navigator = navigator,
                            updateOverscan = updateOverscan,
                            currentStep = currentStep
                        )
                    }

                    // The area settings destination declares an "areaId" argument with a default,
                    // so the route resolves even when no id is appended.
                    composable(
                        route = Route.ConnectCameraAreaSettings.path,
                        arguments = listOf(
                            navArgument("areaId") {
                                defaultValue = ""
                            })
                    ) {
                        // The arguments are positional here: updateArea, navigator, deleteArea,
                        // currentStep, then the back stack entry that holds "areaId".
                        ConnectCameraAreaSettingsEntry(updateArea, navigator, deleteArea, currentStep, it)
                    }
                    // The feed destination receives only the navigator, with no step state or
                    // callbacks.
                    composable(
                        Route.ConnectCameraFeed.path
                    ) {
                        ConnectCameraFeedEntry(navigator)
                    }
                }
            }

            // The graph lambda is passed as builder so NavHost builds its destinations from the
            // remembered lambda instead of from an inline block.
            NavHost(
                navController = navigator,
                startDestination = Route.ConnectCamera.path,
                builder = builder
            )
        }

        // Visibility follows the sheet's currentValue rather than a target value. The scrim fades
        // in and out and receives the scope and scaffold state so it can act on the sheet.
        AnimatedVisibility(
            visible = scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded,
            enter = fadeIn(),
            exit = fadeOut(),
            content = {
                CameraScreenSheetScrim(scope, scaffoldState)
            }
        )
}
