/*
 * Draws one read-only text field per map entry, labelled either by resource strings or by the
 * plain role names. A missing user, profile, company or claim shows as an empty field rather than
 * hiding that row.
 */
package ui.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import data.models.BearerInformations
import data.models.UserHasura
import garsarel.composeapp.generated.resources.Res
import garsarel.composeapp.generated.resources.company
import garsarel.composeapp.generated.resources.email
import org.jetbrains.compose.resources.stringResource
import ui.components.BxOutlinedTextField

/**
 * Read-only fields like the platform name: email and company from the server's profile (the first
 * profile's company), the roles from the token's claims.
 */
@Composable
fun VisibleContent(currentUserHasura: UserHasura?, currentUser: BearerInformations?) {
    Column(Modifier.fillMaxWidth()) {
        // mapOf keeps insertion order, so the rows appear as listed here, but two equal labels
        // would merge into a single row. The allowed roles are joined with ", ".
        mapOf(
            stringResource(Res.string.email) to currentUserHasura?.email,
            stringResource(Res.string.company) to currentUserHasura?.profiles?.firstOrNull()?.company?.name,
            "defaultRole" to currentUser?.claims?.defaultRole,
            "allowedRoles" to currentUser?.claims?.allowedRoles?.joinToString(),
        ).forEach { (label, value) ->
            BxOutlinedTextField(
                value = value.orEmpty(),
                onValueChange = { },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                label = { Text(label) },
                readOnly = true
            )
        }
    }
}
