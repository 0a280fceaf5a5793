package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

val Primary300 = Color(0xFF546077)
val Primary900 = Color(0xFF020617)

val Yellow900 = Color(0xFFFFF100)
val Yellow100 = Color(0xFF302F24)

val White = Color(0xFFFFFFFF)

val TextFieldBackground = Color(0xFF1E293B)
val Background500 = Color(0xFF1D2636)
/**
 * Despite the Background name this value is a red, not a grey-blue like the other backgrounds.
 */
val Background500Alt = Color(0xFFCE2030)
/**
 * Same value as Primary300.
 */
val Background300 = Color(0xFF546077)
val Background900 = Color(0xFF020614)
val Background700 = Color(0xFF091220)

val Red900 = Color(0xFFF94F41)
val Red100 = Color(0xFF43100C)
val Green900 = Color(0xFF80F793)
val Purple900 = Color(0xFFBA4BCD)
val DialogBackground = Color(0xFF282E38)
val Delete = Color(0xFFFF2E2E)

val Grey500 = Color(0xFFA1A1AA)

val Typography700 = Color(0xFFA1A2A8)
val Typography900 = Color(0xFFFFFFFF)

/**
 * Primary picks up the yellow accent, and background and surface share one dark shade so cards
 * blend into the page.
 */
val DarkColorPalette: ColorScheme = darkColorScheme(primary = Yellow900, background = Primary900, surface = Primary900)
