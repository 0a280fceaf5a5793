/*
 * Three ratings declared BAD, AVERAGE, GOOD, so ordinal and compareTo rank BAD lowest and GOOD
 * highest; serialization writes the entry name, and icon is not serialized.
 */
package data.models

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SentimentDissatisfied
import androidx.compose.material.icons.filled.SentimentNeutral
import androidx.compose.material.icons.filled.SentimentSatisfied
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.serialization.Serializable

@Serializable
enum class RatingEnum(val icon: ImageVector) {
    BAD(Icons.Filled.SentimentDissatisfied),
    AVERAGE(Icons.Filled.SentimentNeutral),
    GOOD(Icons.Filled.SentimentSatisfied)
}
