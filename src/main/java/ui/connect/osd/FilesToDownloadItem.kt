package ui.connect.osd

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import data.models.Downloadable

import ui.components.OutlinedButton

/**
 * Item content for a lazy list; index must be within items, and pickedFiles holds the picked
 * subset in pick order.
 */
class FilesToDownloadItem(
    private val items: List<Downloadable>,
    private val pickedFiles: MutableState<List<Downloadable>>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        val file = items[index]
        OutlinedButton(
            onClick = remember(file) { FilePickAction(pickedFiles, file) },
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        ) { FilePickContent(file, pickedFiles) }
    }
}

@Composable
fun FilePickContent(downloadable: Downloadable, pickedFiles: MutableState<List<Downloadable>>) {
    val isPicked = downloadable in pickedFiles.value
    LocalExpressiveIcon(isPicked)
    // debId 0 shows the raw filename; any other value shows modName and ver instead.
    val filename = if (downloadable.debId == 0) downloadable.filename else "${downloadable.modName} ${downloadable.ver}"
    val downloadableDetails = "build ${downloadable.build} - $filename"
    AnimatedContent(isPicked,label="picked files") {
        // Re-reads the list inside the animation so the shown branch matches the current state.
        if (downloadable in pickedFiles.value) {
            Column(horizontalAlignment = Alignment.Start) {
                // Number is the 1-based pick order: the third file picked shows "(3)".
                val pickedFileNumber = "(${pickedFiles.value.indexOf(downloadable) + 1}) ${downloadable.modName}"
                Text(pickedFileNumber, color = LocalContentColor.current, textAlign = TextAlign.Start)
                Text(
                    downloadableDetails,
                    color = LocalContentColor.current,
                    textAlign = TextAlign.Start,
                    fontSize = 8.sp
                )
            }
        } else Column(horizontalAlignment = Alignment.Start) {
            Text(downloadable.modName, color = LocalContentColor.current, textAlign = TextAlign.Start)
            Text(
                downloadableDetails,
                color = LocalContentColor.current,
                textAlign = TextAlign.Start,
                fontSize = 8.sp
            )
        }
    }
}

// Toggles whether the file is in the picked list.
fun FilePickAction(files: MutableState<List<Downloadable>>, downloadable: Downloadable): () -> Unit {
    return {
        // Membership uses equals, so an equal copy counts as picked; minus drops only the first
        // match.
        if (downloadable in files.value) {
            files.value = files.value.minus(downloadable)
        } else files.value += downloadable
    }
}
