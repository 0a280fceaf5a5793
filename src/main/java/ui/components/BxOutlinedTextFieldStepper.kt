package ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import utils.meterIn
import utils.roundTo

/**
 * Read-only value between a decrease button (start) and an increase button (end); a decrease stops
 * at min. The buttons show arrows (left/right, or down/up when vertical) or minus/plus;
 * swapArrows exchanges what the two buttons do, for a mirrored picture. The value is in metres,
 * shown rounded, or in feet when unit is the Imperial one.
 */
@Composable
fun BxOutlinedTextFieldStepper(
    modifier: Modifier = Modifier,
    value: Double,
    unit: String,
    showArrows: Boolean,
    swapArrows: Boolean,
    isVertical: Boolean,
    step: Double,
    min: Double,
    onValueChange: (Double) -> Unit
) {
    // Clamped at min: value 0.5, step 1.0, min 0.0 gives 0.0, not -0.5. There is no upper bound.
    val decrease = { onValueChange(maxOf(min, value - step)) }
    val increase = { onValueChange(value + step) }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // swapArrows swaps only the callbacks; icons stay, so the start (left or down) button then
        // increases.
        IconButton(onClick = if (swapArrows) increase else decrease, modifier = Modifier.testTag("stepperStart")) {
            Icon(
                if (!showArrows) Icons.Default.Remove
                else if (isVertical) Icons.Default.ArrowDownward else Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
        // Rounding to 2 decimals is for display only; the value passed to onValueChange keeps full
        // precision. Typing is ignored, so only the buttons change the value.
        BxOutlinedTextField(
            value = "${meterIn(unit, value).roundTo(2)} $unit",
            onValueChange = {},
            modifier = Modifier.weight(1f),
            readOnly = true,
            singleLine = true,
            textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
        )
        IconButton(onClick = if (swapArrows) decrease else increase, modifier = Modifier.testTag("stepperEnd")) {
            Icon(
                if (!showArrows) Icons.Default.Add
                else if (isVertical) Icons.Default.ArrowUpward else Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null
            )
        }
    }
}
