package ui.components

import java.awt.Toolkit
import java.awt.datatransfer.StringSelection

/**
 * The desktop has no share sheet: the message is copied to the clipboard, so title and
 * description go unused, and onDone runs right after.
 */
fun openShareModal(title: String, description: String, message: String, onDone: () -> Unit) {
    // No owner is passed, so nothing is told when another app replaces the clipboard.
    Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(message), null)
    onDone()
}
