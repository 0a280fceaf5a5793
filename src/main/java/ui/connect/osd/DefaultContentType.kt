package ui.connect.osd

/**
 * Gives every item a null content type, so all items share one type.
 */
internal val DefaultContentType: (Any?) -> Nothing? = { null }
