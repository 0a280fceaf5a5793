/*
 * Renders a Material 3 alert dialog with a one-line title and close icon, a message, an optional
 * image, an optional code section and one or two buttons. The code section shows a spinner, an
 * editable field or a read-only box, chosen by loading and then editable. Text typed into the
 * editable field lives in remembered state, which the confirm button reads and hands to onConfirm.
 * Cancel and outside dismissal both go through onDismiss, while the close icon calls onClose on
 * its own.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import ui.theme.labelMedium
import ui.theme.labelNormal
import unnamed.white

/**
 * The dialog has no visibility flag of its own: it stays on screen while this is composed, so
 * closing it from onDismiss, onClose or onConfirm is the caller's job.
 */
@Composable
fun Dialog(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    confirmText: String? = "OK",
    cancelText: String? = null,
    code: String? = null,
    loading: Boolean = false,
    editable: Boolean = false,
    codeMaxLength: Int = 6,
    image: DrawableResource? = null,
    containerColor: Color = AlertDialogDefaults.containerColor,
    dangerousAction: Boolean = false,
    onDismiss: () -> Unit = {},
    onConfirm: (String?) -> Unit = {},
    onClose: () -> Unit = {},
) {
    // Seeded once from code, with null giving an empty string; remember has no key, so a later
    // change to the code argument does not reset what the user typed.
    var mutableCode by remember { mutableStateOf(code ?: "") }

    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        title = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .testTag("dialogTitle"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the title all width left after the icon, so a long title is cut
                // to one ellipsized line instead of pushing the close icon off the row.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Calls onClose, not onDismiss, so callers can tell the close icon apart from
                // cancel or an outside tap.
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = Modifier
                        .testTag("dialogClose")
                        .clickable(onClick = onClose)
                )
            }
        },
        text = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .testTag("dialogContent"),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    content, style = labelNormal.copy(
                        color = Color.White
                    )
                )
                // A padding of 16.dp on an empty Spacer makes it 32.dp in each direction, which is
                // the gap above the image and above the code section.
                if (image != null) {
                    Spacer(Modifier.padding(16.dp))

                    Image(
                        painter = painterResource(image),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("dialogImage"),
                        contentDescription = "OS Setup configuration",
                    )
                }
                // Only nullness of code decides whether the section shows; an empty string still
                // shows it.
                if (code != null) {
                    // The dialogCode tag sits on this spacer, so it is present in all three code
                    // modes.
                    Spacer(Modifier.padding(16.dp).testTag("dialogCode"))

                    // Loading is checked first, so a spinner replaces the field even when editable
                    // is true.
                    if (loading)
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .height(80.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                CircularProgressIndicator()
                            })
                    else if (editable)
                        // An edit longer than codeMaxLength is dropped whole rather than cut, so
                        // with the default 6 a pasted "ABCDEFG" leaves the value as it was.
                        // Accepted text is stored uppercased, so typing "ab12" holds "AB12".
                        BxOutlinedTextField(
                            value = mutableCode,
                            onValueChange = {
                                if (it.length <= codeMaxLength) mutableCode = it.uppercase()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            textFieldTestTag = "dialogCodeEditField",
                            textStyle = TextStyle(color = Color.White, textAlign = TextAlign.Center),
                            isError = false,
                            maxLines = 1,
                            colors = OutlinedTextFieldDefaults.colors(
                                unfocusedBorderColor = Color.White,
                                focusedBorderColor = Color.White,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent,
                                disabledTextColor = white,
                                disabledBorderColor = Color.White,
                                errorContainerColor = Color.Transparent,
                            )
                        )
                    else
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(1.dp, Color.White, RoundedCornerShape(4.dp))
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows the code argument, not mutableCode, so this read-only box
                            // always matches what the caller passed.
                            Text(
                                text = code,
                                style = labelMedium.copy(
                                    color = Color.White
                                ),
                                textAlign = TextAlign.Center
                            )
                        }
                }
            }
        },
        confirmButton = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Without cancelText only the confirm button is drawn, and its weight lets it fill
                // the row.
                if (cancelText != null) {
                    // The cancel button shares onDismiss with the dialog's dismiss request, so
                    // both exits reach the caller the same way.
                    OutlinedButton(
                        modifier = Modifier
                            .weight(1F)
                            .testTag("dialogCancel"),
                        onClick = onDismiss,
                        cancelText,
                        false
                    )
                    Spacer(Modifier.padding(8.dp))
                }
                // A null confirmText becomes an empty label through orEmpty. When editable, the
                // button is enabled only at exactly codeMaxLength characters: with 6, "AB12" keeps
                // it disabled and "AB12CD" enables it. When not editable, it is always enabled.
                Button(
                    modifier = Modifier
                        .weight(1F)
                        .testTag("dialogConfirm"),
                    onClick = {
                        if (editable) {
                            // Passes the uppercased, length-checked text from the field.
                            onConfirm(mutableCode)
                        } else {
                            // A read-only dialog reports null, even if a code was shown.
                            onConfirm(null)
                        }
                    },
                    confirmText.orEmpty(),
                    false,
                    enabled = if (editable) mutableCode.length == codeMaxLength else true,
                    danger = dangerousAction,
                )
            }

        },
        containerColor = containerColor
    )
}
