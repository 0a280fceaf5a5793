/*
 * Serializable choice of interface language: English or French.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class Language {
    English,
    French,
}
