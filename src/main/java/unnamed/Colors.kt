/*
 * Colour constants, all fully opaque ARGB values, with DarkColorPalette built from some of them
 * for the app theme.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

val primary300 = Color(0xFF546077)
val primary900 = Color(0xFF020617)

val yellow900 = Color(0xFFFFF100)
val yellow100 = Color(0xFF302F24)

/**
 * typography900 holds this same value.
 */
val white = Color(0xFFFFFFFF)

val textFieldBackground = Color(0xFF1E293B)
val background500 = Color(0xFF1D2636)
val background500Alt = Color(0xFFCE2030)
/**
 * Same value as primary300.
 */
val background300 = Color(0xFF546077)
/**
 * Close to primary900 but not equal to it.
 */
val background900 = Color(0xFF020614)
val background700 = Color(0xFF091220)

val red900 = Color(0xFFF94F41)
val red100 = Color(0xFF43100C)
val green900 = Color(0xFF80F793)
val purple900 = Color(0xFFBA4BCD)
/**
 * Dark teal tint, like the other 100 tints, so white text on it stays readable.
 */
val peacockCrayola100 = Color(0xFF0C3B43)
val dialogBackground = Color(0xFF282E38)
val delete = Color(0xFFFF2E2E)

val grey500 = Color(0xFFA1A1AA)

val typography700 = Color(0xFFA1A2A8)
val typography900 = Color(0xFFFFFFFF)

/**
 * Only primary, background and surface are overridden; every other role keeps the Material 3 dark
 * default.
 */
val DarkColorPalette: ColorScheme = darkColorScheme(primary = yellow900, background = primary900, surface = primary900)
