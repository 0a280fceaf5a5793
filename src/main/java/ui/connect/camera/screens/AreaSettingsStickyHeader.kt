/*
 * Renders the top of the area settings list: a title row with a delete action, then a dropdown of
 * all areas with the selected one marked. Delete writes the current area's id into confirmDelete
 * for the caller to confirm, and choosing a dropdown entry turns its position back into an area id
 * passed to onAreaChange.
 */
package ui.connect.camera.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.area
import garsarel.composeapp.generated.resources.delete

import data.models.camera.Area
import data.models.camera.Areas
import data.models.camera.MIN_AREAS

import org.jetbrains.compose.resources.stringResource

import ui.components.BxOutlinedDropdownMenu
import ui.components.TitleWithTextAction

import unnamed.primary900

@Composable
fun LazyItemScope.AreaSettingsStickyHeader(
    it: Int,
    areas: Areas,
    onAreaChange: (String) -> Unit,
    area: MutableState<Area>,
    confirmDelete: MutableState<String>,
    selectedAreaId: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(primary900)

    ) {
        TitleWithTextAction(
            stringResource(Res.string.area),
            stringResource(Res.string.delete),
            "triggerDelete",
            // Deleting is only offered while more than one area exists
            if (areas.size() > MIN_AREAS) {
                // The lambda reads area.value on click, so it targets whichever area is current
                // then.
                remember { { confirmDelete.value = area.value.id } }
            } else null
        )
        // Unnamed areas are labelled by 1-based position, e.g. the third shows the area label plus
        // " 3". The selection lambda is rebuilt when areas changes, so an index keeps matching
        // this list's order.
        BxOutlinedDropdownMenu(
            Modifier.fillMaxWidth(),
            areas.all().mapIndexed { index, area ->
                (area.name
                    ?: (stringResource(Res.string.area) + " " + (index + 1))) to (selectedAreaId == area.id)

            },
            onItemSelected = remember(
                onAreaChange, areas
            ) { { index: Int -> onAreaChange(areas.all()[index].id) } }
        )

    }
}
