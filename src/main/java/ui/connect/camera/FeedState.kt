/*
 * Holds the feed's displayed text in one string field.
 */
package ui.connect.camera

data class FeedState(val current: String)
