/*
 * Measurement systems, each paired with its unit abbreviation string.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class UnitEnum(val value: String) {
    Metric("m"),
    Imperial("ft");
}
