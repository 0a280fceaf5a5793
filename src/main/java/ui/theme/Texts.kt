package ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import unnamed.White
import unnamed.Yellow900

/**
 * Normal and Medium differ in weight (400 vs 500) as well as size (14 vs 16 sp); both keep a 4 sp
 * gap between size and line height.
 */
val LabelNormal =
    TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        lineHeight = 20.sp,
    )

val LabelMedium =
    TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        lineHeight = 24.sp,
    )

/**
 * Same metrics as LabelMedium, only the colour is fixed to Yellow900.
 */
val LabelMediumYellow =
    TextStyle(
        color = Yellow900,
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        lineHeight = 24.sp,
    )

val LabelYellowUnderLine =
    TextStyle(
        color = Yellow900,
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        textDecoration = TextDecoration.Underline,
        lineHeight = 20.sp,
    )

val LabelBold =
    TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        lineHeight = 24.sp,
    )

/**
 * Body and heading styles set no line height, so it falls back to the theme default.
 */
val BodySmall =
    TextStyle(
        color = White,
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
    )

val HomeHeading =
    TextStyle(
        color = White,
        fontSize = 36.sp,
        fontWeight = FontWeight(400),
    )
