/*
 * Shows a labelled numeric input: a title, then a full-width stepper given the value, step,
 * minimum, unit and arrow options, then a gap. Each edit goes straight to onValueChange, and no
 * state is kept here.
 */
package ui.connect.camera.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ui.components.BxOutlinedTextFieldStepper

@Composable
fun TitleAndStepper(
    title: String,
    initialValue: Double,
    isArrow: Boolean,
    swapArrows: Boolean = false,
    isVertical: Boolean = false,
    min: Double = 0.0,
    step: Double = 0.5,
    unit: String,
    onValueChange: (Double) -> Unit
) {
    Text(title)
    BxOutlinedTextFieldStepper(
        modifier = Modifier
            .fillMaxWidth()
        ,
        value = initialValue,
        unit = unit,
        showArrows = isArrow,
        swapArrows = swapArrows,
        isVertical = isVertical,
        step = step,
        min = min,
        onValueChange = onValueChange
    )
    // An empty Spacer padded 8.dp on every side takes up 16.dp, which separates this field from
    // whatever follows.
    Spacer(Modifier.padding(8.dp))
}
