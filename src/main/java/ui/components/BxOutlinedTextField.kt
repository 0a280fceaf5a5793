/*
 * Wraps the Material3 outlined text field in a Box so caller modifiers and test tags can target
 * either the container or the field itself, and passes every other argument straight through. The
 * default colors give the container textFieldBackground in the focused, unfocused, disabled and
 * error states alike, so the fill never changes with state. Passing colors replaces that whole
 * set. maxLines defaults to 1 when singleLine is set and to unlimited otherwise.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import unnamed.textFieldBackground

/**
 * modifier and testTag go on a box around the field, textFieldModifier and textFieldTestTag on the
 * field itself (where a menu anchor or a text-input test must land).
 */
@Composable
fun BxOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    testTag: String = "",
    textFieldTestTag: String = "",
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = textFieldBackground,
        unfocusedContainerColor = textFieldBackground,
        disabledContainerColor = textFieldBackground,
        errorContainerColor = textFieldBackground,
    ),
) {
    // The tag is chained after the caller's modifier, so it lands on the box whatever that
    // modifier contains.
    Box(modifier.testTag(testTag)) {
        // fillMaxWidth follows textFieldModifier, so the field spans the box unless
        // textFieldModifier already fixes a narrower width.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier.fillMaxWidth().testTag(textFieldTestTag),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            colors = colors,
        )
    }
}
