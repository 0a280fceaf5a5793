/*
 * Draws one selectable row for a downloadable file. The row has a leading done icon or a blank
 * inset, a weighted column with a time label built from the file name and a pluralised alarm
 * count, and a trailing checkbox. Selection is only read here: the current list in pickedFiles
 * decides which checkbox icon shows, and reading .value during composition recomposes the row when
 * that state is replaced.
 */
package ui.connect.osd

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.download_number_of_alarms
import data.models.Downloadable
import org.jetbrains.compose.resources.pluralStringResource
import ui.theme.labelMedium
import ui.theme.labelNormal

@Composable
internal fun FileDownloadRow(
    file: Downloadable,
    pickedFiles: MutableState<List<Downloadable>>,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only downloaded files get the green icon, and its 16.dp start and 8.dp end padding set
        // the gap before the text column.
        if (file.isDownloaded) {
            Icon(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 8.dp
                    ),
                imageVector = Icons.Rounded.DownloadDone,
                contentDescription = "Downloaded",
                tint = Color.Green
            )
        } else {
            // The spacer's width comes only from its 16.dp start padding, so rows that are not
            // downloaded keep the outer inset but not the icon's width, and their text begins
            // further left.
            Spacer(
                modifier = Modifier
                    .padding(start = 16.dp)
            )
        }
        // Start padding is zero because the icon or spacer already supplies the left gap, and
        // weight(1f) gives the column the leftover width, pushing the checkbox to the row's end.
        Column(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // File names are "_"-separated; parts 4..8 hold the date and time
            val fileNameSplitted = file.name.split("_")
            // The split must yield at least nine parts. Parts p4..p8 render as "p4 p5 p6 p7:p8" on
            // one line, cut with an ellipsis when too long.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = fileNameSplitted[4]
                    + " " +
                    fileNameSplitted[5]
                    + " " +
                    fileNameSplitted[6]
                    + " " +
                    fileNameSplitted[7]
                    + ":" +
                    fileNameSplitted[8],
                overflow = TextOverflow.Ellipsis,
                style = labelMedium,
                maxLines = 1,
                minLines = 1
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The alarm count is passed twice: as quantity to pick the plural form, and as the
            // format argument that fills in the number.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = pluralStringResource(
                    resource = Res.plurals.download_number_of_alarms,
                    quantity = file.alarm.size,
                    file.alarm.size
                ),
                style = labelNormal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1
            )
        }
        // contains compares with Downloadable's equals, and both icons share 16.dp end padding, so
        // the row keeps the same width either way.
        if (pickedFiles.value.contains(file)) {
            Icon(
                modifier = Modifier.padding(end = 16.dp),
                imageVector = Icons.Default.CheckBox,
                contentDescription = "Selected"
            )
        } else {
            Icon(
                modifier = Modifier.padding(end = 16.dp),
                imageVector = Icons.Default.CheckBoxOutlineBlank,
                contentDescription = "Unselected"
            )
        }
    }
}
