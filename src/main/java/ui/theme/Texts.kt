/*
 * Shared text styles for Compose text; each sets size and weight, and some add colour, underline
 * or line height.
 */
package ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import unnamed.white
import unnamed.yellow900

/**
 * Colour stays unspecified here, so Text falls back to the surrounding content colour.
 */
val labelNormal =
    TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        lineHeight = 20.sp,
    )

val labelMedium =
    TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        lineHeight = 24.sp,
    )

/**
 * Same metrics as labelMedium, only the colour is fixed to yellow900.
 */
val labelMediumYellow =
    TextStyle(
        color = yellow900,
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        lineHeight = 24.sp,
    )

/**
 * Same size and line height as labelNormal, but heavier, coloured yellow900 and underlined.
 */
val labelYellowUnderLine =
    TextStyle(
        color = yellow900,
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        textDecoration = TextDecoration.Underline,
        lineHeight = 20.sp,
    )

val labelBold =
    TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        lineHeight = 24.sp,
    )

/**
 * Neither this style nor homeHeading sets lineHeight, so line spacing follows the font's default.
 */
val bodySmall =
    TextStyle(
        color = white,
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
    )

val homeHeading =
    TextStyle(
        color = white,
        fontSize = 36.sp,
        fontWeight = FontWeight(400),
    )
