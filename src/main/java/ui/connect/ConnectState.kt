/*
 * Holds connection state: only the NetworkState must be passed, the other fields are mutable with
 * defaults, where totalFiles starts at -1 and both progress values start null.
 */
package ui.connect

import data.models.HelloResponse

data class ConnectState(
    val state: NetworkState,
    var target: String = "",
    var connectedTo: HelloResponse? = null,
    var confirmed: Boolean = false,
    var totalFiles: Int = -1,
    var totalProgress: Float? = null,
    var progress: Float? = null,
    var message: String = ""
)
