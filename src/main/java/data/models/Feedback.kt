/*
 * Serializable feedback record whose id and epoch-millisecond creation time are filled in for each
 * new instance when not supplied.
 */
package data.models

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable
import utils.randomUUID

/**
 * Only satisfaction may be null.
 */
@Serializable
data class Feedback(
    val id: String = randomUUID(),
    val createdAt: Long = Clock.System.now().toEpochMilliseconds(),
    val satisfaction: RatingEnum?,
    val question2Rating: Int,
    val question3Rating: Int,
    val comment: String
)
