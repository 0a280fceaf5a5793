/*
 * Desktop helper that opens the user's home directory with the platform's default handler through
 * AWT Desktop.
 */
package utils

import androidx.compose.runtime.Composable
import java.awt.Desktop
import java.io.File
import java.io.IOException

@Composable
fun OpenDeviceFolder(){

}

@Throws(IOException::class)
fun openFileApp() {
    val file:File = File(System.getProperty("user.home"))
    val desktop = Desktop.getDesktop()
    desktop.open(file)
}
