/*
 * Builds serializable camera requests: a get_config query naming a property, or a control
 * operation typed by it, each with a fresh random nonce from 0 to 999.
 */
package data.models.camera

import kotlinx.serialization.Serializable
import kotlin.random.Random

@Serializable
data class ConfigurationQuery(
    val type: String,
    val get: String? = null,
    val nonce: Int = Random.nextInt(0, 1000)
) {
    companion object {
        fun getConfiguration(configParam: ConfigParam) = ConfigurationQuery(
            type = "get_config",
            get = configParam.property
        )

        /**
         * Here get stays null, and the command itself goes in type.
         */
        fun controlOperation(controlCommand: ConfigParam) = ConfigurationQuery(
            type = controlCommand.property
        )
    }
}
