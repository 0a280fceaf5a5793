/*
 * An empty camera composable: it draws nothing and never invokes onScan.
 */
package ui.scan

import androidx.compose.runtime.Composable

@Composable
fun CameraView(onScan: (String) -> Unit){}
