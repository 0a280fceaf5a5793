/*
 * Wraps content in MaterialTheme with the fixed DarkColorPalette; typography and shapes keep
 * Material defaults.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import unnamed.DarkColorPalette

@Composable
fun GarsaRelTheme(content: @Composable () -> Unit) =
    MaterialTheme(colorScheme = DarkColorPalette, content = content)
