/*
 * Renders a feedback form in Compose: a choice among the RatingEnum entries, two five-star ratings
 * and a single-line comment, with every answer held in state remembered inside FeedBackComponent.
 * RatingBar keeps no state of its own. It draws stars from the rating it receives and reports taps
 * through onRatingChanged, so the caller must store the value and pass it back. Answers reach the
 * caller only through onDone, as one Feedback built from the current state, from either the
 * validate button or the keyboard's Done action.
 */
package ui.connect.camera.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.feedback_button
import garsarel.composeapp.generated.resources.feedback_comments
import garsarel.composeapp.generated.resources.feedback_description
import garsarel.composeapp.generated.resources.feedback_question1
import garsarel.composeapp.generated.resources.feedback_question2
import garsarel.composeapp.generated.resources.feedback_question3
import garsarel.composeapp.generated.resources.feedback_title
import garsarel.composeapp.generated.resources.skip
import data.models.Feedback
import data.models.RatingEnum
import org.jetbrains.compose.resources.stringResource
import ui.components.Button
import ui.components.BxOutlinedTextField
import ui.components.TitleWithTextAction
import ui.theme.bodySmall
import ui.theme.labelNormal
import unnamed.background500
import unnamed.white
import unnamed.yellow900

/**
 * Star i (counted from 0) is filled and bordered when i < rating, so rating 3 fills stars 0, 1 and
 * 2, rating 0 leaves all five outlined, and any value above 5 fills them all. Tapping star i
 * reports i + 1, so callers only ever receive 1 to 5, and a rating cannot be cleared back to 0
 * from here.
 */
@Composable
fun RatingBar(
    testTag: String,
    rating: Int,
    onRatingChanged: (Int) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
        for (i in 0 until 5) {
            val borderColor = if (i < rating) yellow900 else Color.Transparent
            val shape = RoundedCornerShape(8.dp)
            // weight(1f) splits the row's width evenly among the five buttons, and aspectRatio(1f)
            // keeps each one square. The background comes after clip, so it is cut to the rounded
            // shape. Each star's tag is the given tag plus its index, for example
            // "question2_star_0".
            IconButton(
                onClick = { onRatingChanged(i + 1) },
                modifier = Modifier
                    .testTag("${testTag}_star_$i")
                    .weight(1f)
                    .aspectRatio(1f)
                    .border(1.dp, color = borderColor, shape = shape).clip(shape)
                    .background(background500)
            ) {
                // The icon has no content description and fills 40% of its button.
                Icon(
                    if (i < rating) Icons.Default.Star else Icons.Default.StarOutline,
                    null,
                    modifier = Modifier.fillMaxSize(0.4f),
                    tint = yellow900
                )
            }
        }
    }
}

@Composable
fun FeedBackComponent(
    onSkip:(()->Unit)?= {},
    onDone: (Feedback) -> Unit
) {

    // The first answer starts as null and stays null in the Feedback if nothing is picked. The two
    // star ratings start at 0, which stands for unrated because RatingBar only reports 1 to 5.
    var question1Result by remember { mutableStateOf<RatingEnum?>(null) }
    var question2Result by remember { mutableStateOf<Int>(0) }
    var question3Result by remember { mutableStateOf<Int>(0) }
    var comments by remember { mutableStateOf<String>("") }

    // The lambda reads the state when it is called, so both submit paths send the latest answers.
    // It does no checking, so an untouched form is sent as null, 0, 0 and an empty comment.
    val submitFeedback = {
        onDone(
            Feedback(
                satisfaction = question1Result,
                question2Rating = question2Result,
                question3Rating = question3Result,
                comment = comments
            )
        )
    }
    // Scrolling lets the whole form be reached when it is taller than the space it is given.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
            .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TitleWithTextAction(
            title = stringResource(Res.string.feedback_title),
            actionText = stringResource(Res.string.skip),
            onClick = onSkip
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        Text(
            stringResource(Res.string.feedback_description),
            style = labelNormal.copy(color = white),
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        Text(
            stringResource(Res.string.feedback_question1),
            style = labelNormal.copy(color = white),
        )
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // One button is drawn per RatingEnum entry, in declaration order. Tapping an entry
            // selects it and gives it the yellow border. Tapping the selected entry again keeps it
            // selected, so this answer cannot return to null.
            for (s in RatingEnum.entries) {
                val borderColor = if (question1Result == s) yellow900 else Color.Transparent
                val shape = RoundedCornerShape(8.dp)
                // Unlike RatingBar, this chain clips and paints the background before applying
                // weight and the border.
                IconButton(
                    onClick = { question1Result = s },
                    modifier = Modifier.testTag("ratingEnum_${s.name}").clip(shape).background(background500)
                        .weight(1f).aspectRatio(1f)
                        .border(1.dp, color = borderColor, shape = shape)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Icon(
                            s.icon,
                            s.name,
                            Modifier.fillMaxSize(0.5f),
                            tint = white
                        )
                        // The label comes from the enum name: it is lowercased and then its first
                        // letter is capitalised, so a name such as "GOOD" shows as "Good".
                        Text(s.name.lowercase().replaceFirstChar { it.uppercase() }, style = bodySmall)
                    }
                }
            }
        }

        Text(
            stringResource(Res.string.feedback_question2),
            style = labelNormal.copy(color = white),
        )
        // The callback stores the tapped value, and recomposition feeds it back in as rating.
        RatingBar(
            testTag = "question2",
            rating = question2Result
        ) { question2Result = it }
        Text(
            stringResource(Res.string.feedback_question3),
            style = labelNormal.copy(color = white),
        )
        RatingBar(
            testTag = "question3",
            rating = question3Result
        ) { question3Result = it }


        Text(
            stringResource(Res.string.feedback_comments),
            style = labelNormal.copy(color = white)
        )
        // Because of the Done action, pressing Done on the keyboard submits the whole form, the
        // same as the validate button.
        BxOutlinedTextField(
            comments,
            {
                comments = it
            },
            modifier = Modifier.fillMaxWidth(),
            testTag = "comment",
            placeholder = { Text(stringResource(Res.string.feedback_comments)) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions { submitFeedback() },
            singleLine = true
        )
        // This adds 4dp of bottom padding on top of the Column's 16dp spacing before the button.
        Spacer(modifier = Modifier.padding(bottom = 4.dp))

        Button(
            text = stringResource(Res.string.feedback_button),
            modifier = Modifier.testTag("validate").fillMaxWidth(),
            onClick = submitFeedback
        )
    }
}
