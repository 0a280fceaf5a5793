/*
 * Lists camera configuration keys, pairing each enum constant with the snake_case string held in
 * property; kotlinx serialization encodes the constant name, not property.
 */
package data.models.camera

import kotlinx.serialization.Serializable

@Serializable
enum class ConfigParam(val property: String) {
    VERSION("version"),
    SN("sn"),
    PN("pn"),
    FIRMWARE_VERSION("firmware_version"),
    NETWORK("network"),
    HEAD_NAME("head_name"),
    WEBSOCKET_SERVER("websocket_server"),
    BITRATE("bitrate"),
    FRAMERATE("framerate"),
    RESOLUTION("resolution"),
    ANALOG_FRAMERATE("analog_framerate"),
    ANALOG_RESOLUTION("analog_resolution"),
    /**
     * Here the property string differs from the constant name, so code matching on property must
     * not derive the key from name.
     */
    OVERSCAN("osd_overscan"),
    VO_MODE("vo_mode"),
    MIRROR_H("mirror_h"),
    MIRROR_V("mirror_v"),
    DETECTION_AREA("detection_area"),
    BBOX_DISPLAY("bbox_display"),
    ALARM_FRAME_DISPLAY("alarm_frame_display"),
    RADAR_DISPLAY("radar_display"),
    RTSP_PORT("rtsp_port"),
    ENABLE_OSD("enable_osd"),
    ENABLE_GPIOS("enable_gpios"),
    ENABLE_DISCLAIMER("enable_disclaimer"),
    GPIO_CONFIGURATION("gpio_configuration"),
    RESTART_APPLICATION("restart_application"),
    REBOOT("reboot")
}
