/*
 * Builds a serializable request setting one configuration property, keyed by the ConfigParam's
 * property string and typed set_config.
 */
package data.models.camera

import kotlinx.serialization.Serializable
import kotlin.random.Random

@Serializable
data class ConfigurationUpdate<T>(
    val type: String ,
    val set: Map<String, T>? = null ,
    val nonce : Int = Random.nextInt(0, 1000)
) {
    companion object {
        fun <T> writeConfiguration(
            configParam: ConfigParam,
            value: T
        ): ConfigurationUpdate<T> {
            return ConfigurationUpdate(
                type = "set_config",
                set = mapOf(configParam.property to value,)
            )
        }
    }
}
