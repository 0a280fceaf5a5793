/*
 * Settings for CheckTokenPlugin; by default the ignore lambda skips no URL.
 */
package utils

import data.models.LocalStorage

class CheckTokenPluginConfig {
    var refreshTokenUrl: String? = null
    var authStorage: LocalStorage? = null
    var ignore: (String) -> Boolean = { false }
}
