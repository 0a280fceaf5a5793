/*
 * Names the two device kinds whose firmware images can be browsed.
 */
package ui.browseForUpdateImage

enum class BrowseUpdateImageType {
    CAMERA,
    BXT5
}
