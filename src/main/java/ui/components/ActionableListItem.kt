/*
 * Renders a tappable list row inside a swipe container where swiping toward the start asks for
 * delete confirmation instead of removing the row. The swipe state drives two local state values:
 * a flag that shows the confirmation Dialog, and a color that highlights the delete icon while a
 * drag is in progress. Confirming the dialog clears the flag and then calls onDelete, while
 * dismissing or closing it only clears the flag. The row itself is a Button laid out as an
 * optional start icon, a title, an optional check mark, an optional chip and an optional end icon.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.delete_dialog_cancel
import garsarel.composeapp.generated.resources.delete_dialog_confirm
import garsarel.composeapp.generated.resources.delete_dialog_content
import garsarel.composeapp.generated.resources.delete_dialog_title
import org.jetbrains.compose.resources.stringResource
import unnamed.background300
import unnamed.background500
import unnamed.background900
import unnamed.green900
import unnamed.red100
import unnamed.red900
import unnamed.white

/**
 * A null onDelete disables the swipe entirely, so the dialog can never open. onClick fires only on
 * button taps and defaults to doing nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionableListItem(
    modifier: Modifier = Modifier,
    title: String,
    iconStart: ImageVector? = null,
    iconEnd: ImageVector? = Icons.AutoMirrored.Filled.ArrowForwardIos,
    isValid: Boolean = false,
    enabled: Boolean = true,
    chip: String? = null,
    onDelete: (() -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // Background behind the delete icon; it starts at background900 and is rewritten by the effect
    // below as the swipe progresses.
    var color by remember { mutableStateOf(background900) }
    var showConfirmDialog by remember { mutableStateOf(false) }

    // The dialog is composed whenever the flag is set, so it stays up across recompositions until
    // one of its callbacks clears the flag.
    if (showConfirmDialog) {
        Dialog(
            title = stringResource(Res.string.delete_dialog_title),
            content = stringResource(Res.string.delete_dialog_content),
            confirmText = stringResource(Res.string.delete_dialog_confirm),
            cancelText = stringResource(Res.string.delete_dialog_cancel),
            onDismiss = { showConfirmDialog = false },
            onConfirm = { showConfirmDialog = false; onDelete?.invoke() },
            onClose = { showConfirmDialog = false },
        )
    }

    // Swiping only opens the confirmation dialog; the item itself is never dismissed by the swipe
    val state = rememberSwipeToDismissBoxState(confirmValueChange = {

        if (it == SwipeToDismissBoxValue.EndToStart) {
            // Returning false rejects every value change, so the box springs back to settled. Only
            // EndToStart can reach here because StartToEnd is disabled below.
            showConfirmDialog = true
        }
        return@rememberSwipeToDismissBoxState false
    })

    // Reruns on every change of progress. For example, a drag at progress 0.3 turns the icon
    // background red100, while 0.005 or exactly 1 restores background900.
    LaunchedEffect(state.progress) {
        color = if (state.progress > 0.01 && state.progress != 1f) red100 else background900
    }

    // The vertical padding is applied before the clip, so it stays outside the 8dp rounded area
    // that both the red background and the button share.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            Box(
                Modifier
                    .fillMaxSize()
                    .testTag(if (isValid) "isValid" else "isNotValid")
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = "Delete",
                    modifier = Modifier.background(color, RoundedCornerShape(8.dp)).fillMaxHeight().padding(16.dp),
                    tint = red900
                )
            }
        },
        modifier = modifier
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = onDelete != null,
    ) {
        // Square corners and zero content padding let the button fill the clipped swipe area
        // exactly, with spacing supplied by the inner Row's 16dp padding.
        Button(
            onClick = onClick,
            enabled = enabled,
            shape = RoundedCornerShape(0.dp),
            colors = ButtonDefaults.buttonColors(containerColor = background500, contentColor = white),
            contentPadding = PaddingValues(0.dp)
        ) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                iconStart?.let {
                    Icon(it, contentDescription = "Icon")
                }

                // This spacer is drawn even without a start icon, so the title is always indented
                // 16dp past the row padding.
                Spacer(Modifier.width(16.dp))

                // weight(1f) gives the title all leftover width, which pushes the check mark, chip
                // and end icon to the trailing edge.
                Text(
                    title,
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(16.dp))

                // The check mark and its 8dp gap appear only for valid items.
                if (isValid) {
                    Icon(
                        Icons.Outlined.CheckCircle,
                        contentDescription = "OK",
                        modifier = Modifier.testTag("isValid"),
                        tint = green900
                    )
                    Spacer(Modifier.width(8.dp))
                }

                // A null or empty chip renders nothing, not even its trailing spacer. The 200dp
                // corner radius exceeds the pill's height, which gives it fully rounded ends.
                chip?.let {
                    if (chip.isNotEmpty()) {
                        Row(
                            Modifier.background(background300, RoundedCornerShape(200.dp))
                                .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = it,
                                modifier = Modifier.testTag("chipText")
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                    }
                }

                // Defaults to a forward arrow. Passing null removes it and leaves no spacer
                // behind.
                iconEnd?.let {
                    Icon(it, contentDescription = "Icon")
                }
            }
        }
    }
}
