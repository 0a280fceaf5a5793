package data.models.camera

/**
 * The area count must stay between MIN_AREAS and MAX_AREAS, inclusive.
 */
const val MAX_AREAS = 2
const val MIN_AREAS = 1

const val OFFSET = 8
const val MULTIPLIER = 70.0
