/*
 * Shows a bottom sheet where the user picks a saved template, then passes that template's camera
 * state back to the caller. On first composition it asks the TemplateViewModel for the template
 * list. Tapping a row asks the view model to load that template's details. When the detail state
 * holds a non-empty id, its camera goes to pickedTemplate and the detail state is reset. While the
 * list or the details are loading, a spinner takes the list's place.
 */
package ui.template

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.no_template
import garsarel.composeapp.generated.resources.template_description
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import ui.components.ActionableListItem
import ui.connect.CameraState

@Composable
fun TemplatePickerBottomSheet(pickedTemplate: (CameraState) -> Unit) {
    val viewModel: TemplateViewModel = koinViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val loadedTemplate by viewModel.detailState.collectAsStateWithLifecycle()

    // The key is the constant true, so the list is fetched once each time the sheet enters
    // composition, not on every recomposition.
    LaunchedEffect(true) {
        viewModel.getTemplates()
    }

    // Keyed on the id and the camera, so a template whose camera equals the blank state's is
    // delivered too; the non-empty id check skips the initial and reset states.
    LaunchedEffect(loadedTemplate.templateId, loadedTemplate.camera) {
        if (loadedTemplate.templateId.isNotEmpty()) {
            pickedTemplate(loadedTemplate.camera)
            // Resetting returns the id to empty, so tapping the same template again changes the
            // key and delivers it again.
            viewModel.resetLoadedTemplate()
        }
    }

    // The target state is a single boolean, so the content only animates between the spinner and
    // the ready view.
    AnimatedContent(state.isLoading || loadedTemplate.loading) { loading ->
        if (!loading && loadedTemplate.templateId.isEmpty()) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(Res.string.template_description))
                Spacer(Modifier.padding(8.dp))
                if (state.templates.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth().height(200.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(stringResource(Res.string.no_template))
                    }
                } else {
                    LazyColumn {
                        // A chip is shown only when bearerInformations is non-null. The click
                        // passes an empty callback because the loaded template arrives through
                        // detailState instead.
                        items(state.templates) { item ->
                            ActionableListItem(title = item.name,
                                chip = state.bearerInformations?.let { bearerInformations ->
                                    ChipProperty(item, bearerInformations)
                                }, onClick = {
                                    viewModel.loadTemplate(item.id) {}
                                })
                        }
                    }
                }
            }
        } else {
            // This branch also runs when loading has finished but the id is still non-empty,
            // keeping the spinner up until the effect above resets the state.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(200.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
