package ui.connect.osd

/**
 * Resolves the lazy list key of the item at the given index.
 */
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when the index is outside the items list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
