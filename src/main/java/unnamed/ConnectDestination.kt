package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import ui.connect.ConnectRoute
import utils.queryString
import utils.replaceByMain

@Composable
fun AnimatedContentScope.ConnectDestination(
    navigator: NavHostController,
    st: NavBackStackEntry
) {
    // All three values may be null, because Connect is reached either by QR code or by manual
    // network entry.
    val qrCode = st.queryString["qrCode"]
    val network = st.queryString["network"]
    val password = st.queryString["password"]
    ConnectRoute(
        qrCode = qrCode,
        network = network,
        password = password,
        onDone = { target ->
            if (target == Route.Main) navigator.replaceByMain()
            else navigator.navigate(target.path)
        },
    )
}
