/*
 * Adds element only when condition holds, else returns the same set.
 */
package utils

fun <T> Set<T>.plusIf(condition: Boolean, element: T): Set<T> {
    return if (condition) {
        this.plus(element)
    } else {
        this
    }
}
