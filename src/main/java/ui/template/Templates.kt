/*
 * Compose screens for browsing templates and editing one, both backed by a TemplateViewModel
 * resolved through Koin. TemplatesRoute collects the list state, clears any old error and fetches
 * templates when it enters composition, then hands everything to the stateless TemplatesScreen.
 * TemplatesScreen shows a spinner or the list with clone and add buttons, and adds a share-code
 * entry dialog and an error snackbar. TemplatesEditRoute reads the view model's separate detail
 * state, loads one template by id, and stacks share, error and saving dialogs over either a
 * spinner or CameraScreen in template mode. Failed loads and finished saves both navigate back on
 * the main thread.
 */
package ui.template

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.add_template
import garsarel.composeapp.generated.resources.clone_template_cancel
import garsarel.composeapp.generated.resources.clone_template_confirm
import garsarel.composeapp.generated.resources.clone_template_content
import garsarel.composeapp.generated.resources.clone_template_title
import garsarel.composeapp.generated.resources.an_error_occurred
import garsarel.composeapp.generated.resources.invalid_share_code
import garsarel.composeapp.generated.resources.error
import garsarel.composeapp.generated.resources.internet_is_required
import garsarel.composeapp.generated.resources.ok
import garsarel.composeapp.generated.resources.share
import garsarel.composeapp.generated.resources.share_code_content
import garsarel.composeapp.generated.resources.share_code_title
import garsarel.composeapp.generated.resources.template_chip_all
import garsarel.composeapp.generated.resources.template_chip_company
import garsarel.composeapp.generated.resources.template_chip_mine
import garsarel.composeapp.generated.resources.template_description
import data.models.BearerInformations
import data.models.configuration.TemplateConfiguration
import ui.components.BxtSnackbarHost
import ui.components.Button
import ui.components.Dialog
import ui.components.OutlinedButton
import ui.components.openShareModal
import ui.connect.camera.CameraScreen
import ui.connect.camera.WorkingMode
import utils.runOnMainThread

@Composable
fun TemplatesRoute(
    onTemplateSelected: (String) -> Unit,
    onAddTemplate: () -> Unit
) {
    val viewModel = koinViewModel<TemplateViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates made while the screen is in the background show up once it resumes.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    // The constant key makes this run once each time the route enters composition, not on every
    // recomposition. The error is reset before the fetch so a stale error from an earlier visit
    // does not reappear over the new list.
    LaunchedEffect(true) {
        viewModel.resetError()
        viewModel.getTemplates()
    }

    TemplatesScreen(
        templates = state.templates,
        isLoading = state.isLoading,
        connectedInformations = state.bearerInformations,
        onTemplateSelected = onTemplateSelected,
        onAddTemplate = onAddTemplate,
        onDelete = { id ->
            viewModel.deleteTemplate(id)
        },
        onClone = { code ->
            viewModel.requestCloneTemplate(code)
        },
        errorMessage = state.error
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TemplatesEditRoute(
    templateId: String,
    onBack: () -> Unit,
) {
    val viewModel = koinViewModel<TemplateViewModel>()
    val state by viewModel.detailState.collectAsStateWithLifecycle()
    // A new flow is built on every recomposition, wrapping the current state.camera, so
    // CameraScreen is always handed the latest camera value from detailState.
    val camera = MutableStateFlow(state.camera)
    // Set by the share dialog's confirm button and cleared right after the native share modal is
    // opened.
    var openNativeShare by remember { mutableStateOf(false) }

    LaunchedEffect(true) {
        // If loading fails the editor is left. Navigation is wrapped in runOnMainThread so it runs
        // on the main thread whatever thread the view model calls onError from.
        viewModel.loadTemplate(
            templateId = templateId,
            onError = {
                runOnMainThread {
                    onBack()
                }
            }
        )
    }

    // SHARE
    if (openNativeShare) {
        openShareModal(
            title = stringResource(Res.string.share_code_title),
            description = "",
            message = state.sharingCode
        ) {
        }
        // Clearing the flag during composition means the modal opens once per confirm instead of
        // on every later recomposition.
        openNativeShare = false
    }
    // The dialog stays visible while a code is being generated, with a loading state, and after a
    // non-empty code exists. Dismiss and close both go through resetGenerateSharingCode; confirm
    // leaves it open and only triggers the native share.
    if (state.generateSharingCode || state.sharingCode != "") {
        Dialog(
            title = stringResource(Res.string.share_code_title),
            content = stringResource(Res.string.share_code_content),
            confirmText = stringResource(Res.string.share),
            code = state.sharingCode,
            loading = state.generateSharingCode,
            onDismiss = { viewModel.resetGenerateSharingCode() },
            onConfirm = {
                openNativeShare = true
            },
            onClose = {
                viewModel.resetGenerateSharingCode()
            }
        )
    }

    // ERROR
    if (state.error.isNullOrEmpty().not()) {
        // Only the presence of a non-empty error is checked; the dialog always shows the
        // internet-required text, whatever the error string holds, and every way out clears the
        // detail error.
        Dialog(
            title = stringResource(Res.string.error),
            content = stringResource(Res.string.internet_is_required),
            confirmText = stringResource(Res.string.ok),
            onDismiss = { viewModel.resetErrorDetail() },
            onConfirm = { viewModel.resetErrorDetail() },
            onClose = { viewModel.resetErrorDetail() }
        )
    }

    // LOADER
    if(state.saving) {
        // An empty dialog with a no-op dismiss handler blocks interaction while saving; back
        // presses and outside taps are ignored until saving turns false.
        BasicAlertDialog(
            onDismissRequest = {}
        ) {}
    }

    // EDITOR
    if (state.loading) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
    } else {
        // Saving leaves the editor only through saveTemplate's completion callback, while onDone
        // leaves at once without saving. onShare uses the templateId from the state captured at
        // this composition.
        CameraScreen(
            currentState = camera,
            workingMode = WorkingMode.TEMPLATE,
            templateId = state.templateId,
            templateName = state.templateName,
            setName = {
                viewModel.setName(it)
            },
            isCompanyShared = state.companyShared,
            isSystemTemplate = state.isSystemTemplate,
            updateCompanyShared = if (state.canShareTemplateWithCompany) { viewModel::setCompanyShared } else null,
            saveConfiguration = {
                 viewModel.saveTemplate {
                    runOnMainThread {
                        onBack()
                    }
                }
            },
            updateGlobalSettings = viewModel::updateGlobalSettings,
            updateAlarmSettings = viewModel::updateAlarmSettings,
            updateCamera = viewModel::updateCamera,
            updateOverscan = viewModel::updateOverscan,
            addArea = viewModel::addArea,
            updateArea = viewModel::updateArea,
            deleteArea = viewModel::deleteArea,
            onShare = {
                viewModel.requestGenerateCodeForTemplate(state.templateId)
            },
            onDone = onBack
        )
    }
}

@Composable
fun TemplatesScreen(
    templates: List<TemplateConfiguration>,
    isLoading: Boolean,
    connectedInformations: BearerInformations? = null,
    onTemplateSelected: (String) -> Unit,
    onAddTemplate: () -> Unit,
    onDelete: (String) -> Unit,
    onClone: (String) -> Unit,
    errorMessage: String? = null
) {
    // Both values are remembered so the dialog flag and snackbar host survive recomposition; the
    // flag only lives as long as this screen is composed.
    var showShareCodeDialog by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }

    if (showShareCodeDialog) {
        // The code field is editable and capped at 6 characters. Confirm hides the dialog first,
        // then forwards the code to onClone only when it is non-null.
        Dialog(
            title = stringResource(Res.string.clone_template_title),
            content = stringResource(Res.string.clone_template_content),
            confirmText = stringResource(Res.string.clone_template_confirm),
            cancelText = stringResource(Res.string.clone_template_cancel),
            code = "",
            editable = true,
            codeMaxLength = 6,
            onDismiss = { showShareCodeDialog = false },
            onConfirm = { code ->
                showShareCodeDialog = false
                code?.let { onClone(it) }
            },
            onClose = { showShareCodeDialog = false }
        )
    }

    if (errorMessage != null) {
        // Only these two error keys have text; any other value yields an empty message, which is
        // still passed to the snackbar.
        val message = when (errorMessage) {
            "invalid_share_code" -> stringResource(Res.string.invalid_share_code)
            "an_error_occurred" -> stringResource(Res.string.an_error_occurred)
            else -> ""
        }
        // Keyed on the host and message, so a snackbar is shown once per distinct message. Two
        // errors in a row with the same key, for example "invalid_share_code" twice without
        // errorMessage becoming null in between, show only one snackbar.
        LaunchedEffect(snackbarHostState, message) {
            snackbarHostState.showSnackbar(message)
        }
    }

    Scaffold(
        snackbarHost = { BxtSnackbarHost(hostState = snackbarHostState) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
        ) {
            Text(stringResource(Res.string.template_description))
            Spacer(modifier = Modifier.padding(top = 16.dp))

            // While loading, the spinner replaces both the list and the button row, so clone and
            // add cannot be pressed.
            if (isLoading) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("loading"),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // weight(1f) gives the list all remaining height in the column, which keeps the
                // button row pinned below it however many templates there are.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Each row receives the same connected information, which may be null, along
                    // with the delete and select callbacks.
                    items(templates) { template ->
                        TemplateItem(
                            template = template,
                            connectedInformations = connectedInformations,
                            onDelete = onDelete,
                            onTemplateSelected = onTemplateSelected
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cloning starts only by opening the code dialog; the request to the view
                    // model happens when that dialog is confirmed with a code.
                    OutlinedButton(
                        modifier = Modifier
                            .weight(1f)
                            .testTag("cloneButton"),
                        onClick = { showShareCodeDialog = true },
                        text = stringResource(Res.string.clone_template_confirm)
                    )

                    Spacer(Modifier.padding(8.dp))

                    Button(
                        modifier = Modifier
                            .weight(1f)
                            .testTag("addButton"),
                        onClick = { onAddTemplate() },
                        text = stringResource(Res.string.add_template)
                    )
                }
            }
        }
    }
}

/**
 * Returns the chip label for a template, or null when none applies. It is composable only because
 * stringResource is. Branch order decides overlaps: a system template always gets the all label,
 * and a template that is both company-shared and owned by the connected user gets the company
 * label, not the mine label. The systemConfiguration.not() check in the second branch always holds
 * there, since system templates are caught by the first.
 */
@Composable
fun ChipProperty(
    template: TemplateConfiguration,
    connected: BearerInformations
): String? {
    return when {
        template.systemConfiguration -> stringResource(Res.string.template_chip_all)
        template.isCompanyShared() && template.systemConfiguration.not() -> stringResource(Res.string.template_chip_company)
        template.isMine(connected.claims.userId) -> stringResource(Res.string.template_chip_mine)
        else -> null
    }
}
