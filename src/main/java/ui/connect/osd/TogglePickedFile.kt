/*
 * A callable object that adds one file to the shared picked-files state, or removes it if already
 * present.
 */
package ui.connect.osd

import androidx.compose.runtime.MutableState
import data.models.Downloadable

internal class TogglePickedFile(
    private val pickedFiles: MutableState<List<Downloadable>>,
    private val file: Downloadable
) : () -> Unit {
    override fun invoke() {

        // Edits a copy and assigns it back, so the state receives a new list rather than an
        // in-place change it would not register.
        val currentList = pickedFiles.value.toMutableList()

        if (currentList.contains(file)) {
            // Already selected → remove it
            currentList.remove(file)
            pickedFiles.value = currentList
        } else {
            // Not selected → add it
            currentList.add(file)
            pickedFiles.value = currentList
        }
    }
}
