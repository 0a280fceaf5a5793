/*
 * Pairs an outcome state with a qrcode string; error defaults to null.
 */
package models

data class WifiResult(val result: WifiResultState,val qrcode : String, val error:String? = null)
