package ui.connect.osd

/**
 * Resolves the lazy list content type of the item at the given index.
 */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when the index is outside the items list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
