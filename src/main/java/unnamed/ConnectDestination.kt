package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.Route
import ui.connect.ConnectRoute
import utils.getQueryString
import utils.replaceByMain

@Composable
fun AnimatedContentScope.ConnectDestination(
    navigator: NavHostController,
    st: NavBackStackEntry
) {
    // All three values may be null, because Connect is reached either by QR code or by manual
    // network entry.
    val qrCode = st.getQueryString().get("qrCode")
    val network = st.getQueryString().get("network")
    val password = st.getQueryString()["password"]
    ConnectRoute(
        qrCode = qrCode,
        network = network,
        password = password,
        onNavigate = { target ->
            if (target == Route.Main) replaceByMain(navigator)
            else navigator.navigate(target.path)
        },
    )
}
