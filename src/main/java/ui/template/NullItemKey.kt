/*
 * A shared function that ignores its argument and always returns null.
 */
package ui.template

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
