/*
 * Converts a real dimension to a visual one using a logarithmic curve anchored at a reference
 * dimension.
 */
package utils

import kotlin.math.ln

fun calculateVisualDimension(
    realDimension: Double,
    referenceDimension: Double,
    scaleFactor: Double = 70.0,
    curvatureFactor: Double = 10.0
): Double {
    // With the defaults and reference 1, this gives 70 × ln(11)/ln(11) = 70, so real 2 becomes
    // 140.
    val referenceScale = scaleFactor * ln(curvatureFactor * referenceDimension + 1) / ln(curvatureFactor + 1)
    val referenceRatio = referenceScale / referenceDimension
    return realDimension * referenceRatio
}
