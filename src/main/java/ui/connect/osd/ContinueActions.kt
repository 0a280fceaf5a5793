/*
 * Lists three continue actions, whose declaration order fixes their ordinals.
 */
package ui.connect.osd

enum class ContinueActions { REQUEST_CONFIGURATION, PICK_RESOURCE, PICK_VIDEOS }
