/*
 * Lists area positions without numeric codes, adding none, any and autodiag_any.
 */
package data.models.camera

enum class AreaPositionEnum {
    close,
    far,
    none,
    any,
    autodiag_any
}
