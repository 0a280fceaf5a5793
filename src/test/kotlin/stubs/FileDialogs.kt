package stubs

import java.awt.EventQueue
import java.awt.FileDialog
import java.awt.Window
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * Answers the file dialogs the program opens under test, as a user would: counts each one, then
 * picks [answer] in it, or cancels it when that is null.
 */
object FileDialogs {
    /**
     * Counts the dialogs shown, so tests can assert how many were opened.
     */
    val opened = AtomicInteger()
    @Volatile var answer: File? = null

    init {
        // A daemon thread, so the endless poll never keeps the JVM alive.
        thread(isDaemon = true) {
            while (true) {
                Window.getWindows().filter { it is FileDialog && it.isVisible }.forEach { dialog ->
                    // Answered on the event thread, inside the dialog's own modal loop: hidden from
                    // here before that loop starts, the dialog would leave it waiting for good.
                    EventQueue.invokeAndWait {
                        // Checked again on the event thread, since the dialog may have closed
                        // after the poll saw it.
                        if (!dialog.isVisible) return@invokeAndWait
                        opened.incrementAndGet()
                        // What the dialog's own OK button sets (surefire opens java.awt for this).
                        answer?.let { FileDialog::class.java.getDeclaredField("files").apply { isAccessible = true }.set(dialog, arrayOf(it)) }
                        dialog.isVisible = false
                    }
                }
                // Polls every 50 ms.
                Thread.sleep(50)
            }
        }
    }
}
