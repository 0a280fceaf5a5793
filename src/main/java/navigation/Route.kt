/*
 * Lists the app's navigation destinations as enum entries, each pairing a path with flags for back
 * navigation, root status, toolbar actions, access without login and content insets. Paths with
 * braced placeholders such as {ticket} name the query arguments that entry expects.
 */
package navigation

import unnamed.getDefaultRoute

/**
 * Every flag defaults to false except noContentInset, which defaults to true; ChangePassword is
 * the only entry that sets it to false.
 */
enum class Route(
    val path: String,
    val showBack: Boolean = false,
    val isRoot: Boolean = false,
    val showToolbarActions: Boolean = false,
    val isUnauthenticated: Boolean = false,
    val noContentInset: Boolean = true,
) {
    Scan(path = "/scan"),
    Manual(path = "/manual", showBack = true, showToolbarActions = true),
    Login(path = "/login", showBack = true, isUnauthenticated = true),
    SignupSignin(path = "/signupSignin", isUnauthenticated = true),
    Registration(path = "/registration", showBack = true, isUnauthenticated = true),
    ResetPassword(path = "/resetPassword", showBack = true, isUnauthenticated = true),
    ChangePassword(path = "/changePassword?ticket={ticket}&type={type}", isUnauthenticated = true, noContentInset = false),
    Internal(path = "/internal", showBack = true, showToolbarActions = true),
    /**
     * Main is the only root entry, and its id is fixed in the path rather than left as a
     * placeholder.
     */
    Main(path = "/main?id=1", isRoot = true, showToolbarActions = true),
    Profile(path = "/profile", showBack = true, showToolbarActions = true),
    BrowserUpdate(path = "/browserUpdate", showBack = true, showToolbarActions = true),
    Templates(path = "/template", showBack = true, showToolbarActions = true),
    TemplatesEdit(path = "/templateEdit?templateId={templateId}&newTemplate={newTemplate}"),
    /**
     * The qrCode, network and password keys match those built by buildRouteForConnect, which
     * always supplies all three.
     */
    Connect(path = "/connect?qrCode={qrCode}&network={network}&password={password}"),
    ConnectCameraGlobalSettings(path = "/connect/globalSettings", showBack = true, showToolbarActions = true),
    ConnectCamera(path = "/connect/camera", showBack = true, showToolbarActions = true),
    ConnectCameraAreas(path = "/connect/camera/areas", showBack = true, showToolbarActions = true),
    ConnectCameraAreaSettings(path = "/connect/camera/areaSettings?areaId={areaId}", showBack = true, showToolbarActions = true),
    ConnectCameraSettings(path = "/connect/camera/settings", showBack = true, showToolbarActions = true),
    ConnectCameraAlarms(path = "/connect/camera/alarms", showBack = true, showToolbarActions = true),
    ConnectCameraAlarmsZoom(path = "/connect/camera/alarmsDetails?mode={mode}", showBack = true, showToolbarActions = true),
    ConnectCameraOverscan(path = "/connect/camera/overscan", showBack = true, showToolbarActions = true),
    ConnectCameraFeed(path = "/connect/camera/feed"),
    /**
     * getDefaultRoute is called once, when the enum entries are created, so this path does not
     * change afterwards.
     */
    Default(path = getDefaultRoute())
}
