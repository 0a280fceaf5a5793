package data.models

import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.update_tablet
import org.jetbrains.compose.resources.StringResource

/**
 * What a file uploaded to the tablet is for; value is the last segment of its upload URL.
 */
enum class UpdateTypes(val value: String) {
    UPDATE_TABLET("tablet");

    /**
     * The when has to cover every constant, so a new type does not compile until it is given a
     * label.
     */
    fun toStringRes(): StringResource = when (this) {
        UPDATE_TABLET -> Res.string.update_tablet
    }
}
