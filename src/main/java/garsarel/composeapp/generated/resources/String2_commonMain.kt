/*
 * Declares 63 string resources, from install_failed to zoom. A private Lazy builds each
 * StringResource on first read, and a Res.string extension property delegates to it. All byte
 * ranges point into the same values/strings.commonMain.cvr and begin at 7306, one byte past
 * install_done's record, so the two groups form one continuous run over that file.
 * _collectCommonMainString2Resources copies all 63 into a caller's map by key. Its keys do not
 * overlap the first group's, so calling both collectors on one map loses no entry.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * String accessors install_failed to zoom. Each ResourceItem gives the byte offset and size of
 * the key's record in the .cvr values file.
 */
private const val MD: String = "composeResources/garsarel.composeapp.generated.resources/"

/**
 * install_failed starts at 7306 = 7261 + 44 + 1, where 7261 and 44 are install_done's offset and
 * size. This ties the first offset here to the last record of the other group.
 */
private val install_failedLazy: Lazy<StringResource> = lazy {
      // Only the id carries the "string:" prefix. The second argument and the map key below are
      // the bare key, which the Lazy name and the property name also repeat, so a rename must
      // change every occurrence together.
      StringResource("string:install_failed", "install_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7306, 42),
      ))
    }

/**
 * After the first read, the getter only returns the instance cached in install_failedLazy, so
 * later reads never rebuild it.
 */
public val Res.string.install_failed: StringResource by install_failedLazy

/**
 * internet_is_required gives 7349 + 76 + 1 = 7426 for invalid_share_code.
 */
private val internet_is_requiredLazy: Lazy<StringResource> = lazy {
      // The path is MD followed by values/strings.commonMain.cvr. Because MD ends with a slash,
      // this names the same file as the first group, and offsets in both files must agree with
      // that one file.
      StringResource("string:internet_is_required", "internet_is_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7349, 76),
      ))
    }

public val Res.string.internet_is_required: StringResource by internet_is_requiredLazy

private val invalid_share_codeLazy: Lazy<StringResource> = lazy {
      StringResource("string:invalid_share_code", "invalid_share_code", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7426, 54),
      ))
    }

public val Res.string.invalid_share_code: StringResource by invalid_share_codeLazy

/**
 * list_update_camera spans 50 bytes from 7481, which places login_button at 7532.
 */
private val list_update_cameraLazy: Lazy<StringResource> = lazy {
      StringResource("string:list_update_camera", "list_update_camera", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7481, 50),
      ))
    }

public val Res.string.list_update_camera: StringResource by list_update_cameraLazy

/**
 * login_button's 28 bytes give 7532 + 28 + 1 = 7561, the offset of main_connect.
 */
private val login_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:login_button", "login_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7532, 28),
      ))
    }

public val Res.string.login_button: StringResource by login_buttonLazy

private val main_connectLazy: Lazy<StringResource> = lazy {
      StringResource("string:main_connect", "main_connect", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7561, 32),
      ))
    }

public val Res.string.main_connect: StringResource by main_connectLazy

/**
 * manual_connect_button starts at 7594 = 7561 + 32 + 1, and its 41 bytes put
 * manual_network_name_label at 7636.
 */
private val manual_connect_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:manual_connect_button", "manual_connect_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7594, 41),
      ))
    }

public val Res.string.manual_connect_button: StringResource by manual_connect_buttonLazy

private val manual_network_name_labelLazy: Lazy<StringResource> = lazy {
      StringResource("string:manual_network_name_label", "manual_network_name_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7636, 49),
      ))
    }

public val Res.string.manual_network_name_label: StringResource by manual_network_name_labelLazy

/**
 * manual_password_label gives 7686 + 53 + 1 = 7740 for manual_scan_button.
 */
private val manual_password_labelLazy: Lazy<StringResource> = lazy {
      StringResource("string:manual_password_label", "manual_password_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7686, 53),
      ))
    }

public val Res.string.manual_password_label: StringResource by manual_password_labelLazy

private val manual_scan_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:manual_scan_button", "manual_scan_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7740, 46),
      ))
    }

public val Res.string.manual_scan_button: StringResource by manual_scan_buttonLazy

private val menu_templatesLazy: Lazy<StringResource> = lazy {
      StringResource("string:menu_templates", "menu_templates", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7787, 34),
      ))
    }

public val Res.string.menu_templates: StringResource by menu_templatesLazy

/**
 * no_template gives 7822 + 43 + 1 = 7866, the offset of ok.
 */
private val no_templateLazy: Lazy<StringResource> = lazy {
      StringResource("string:no_template", "no_template", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7822, 43),
      ))
    }

public val Res.string.no_template: StringResource by no_templateLazy

/**
 * ok has the smallest record in this file at 14 bytes, 7866 through 7879, and overscan_direction
 * follows at 7881.
 */
private val okLazy: Lazy<StringResource> = lazy {
      StringResource("string:ok", "ok", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7866, 14),
      ))
    }

public val Res.string.ok: StringResource by okLazy

private val overscan_directionLazy: Lazy<StringResource> = lazy {
      StringResource("string:overscan_direction", "overscan_direction", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7881, 38),
      ))
    }

public val Res.string.overscan_direction: StringResource by overscan_directionLazy

/**
 * overscan_presets gives 7920 + 36 + 1 = 7957 for overscan_send.
 */
private val overscan_presetsLazy: Lazy<StringResource> = lazy {
      StringResource("string:overscan_presets", "overscan_presets", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7920, 36),
      ))
    }

public val Res.string.overscan_presets: StringResource by overscan_presetsLazy

/**
 * overscan_send ends just before 8002. The next record is overscan_step_by at 8003, not
 * overscan_step.
 */
private val overscan_sendLazy: Lazy<StringResource> = lazy {
      StringResource("string:overscan_send", "overscan_send", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7957, 45),
      ))
    }

public val Res.string.overscan_send: StringResource by overscan_sendLazy

/**
 * overscan_step starts at 8040 = 8003 + 36 + 1, after overscan_step_by. In the values file a key
 * that is a prefix of another comes after the longer key, even though the properties here list it
 * first.
 */
private val overscan_stepLazy: Lazy<StringResource> = lazy {
      StringResource("string:overscan_step", "overscan_step", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8040, 29),
      ))
    }

public val Res.string.overscan_step: StringResource by overscan_stepLazy

private val overscan_step_byLazy: Lazy<StringResource> = lazy {
      StringResource("string:overscan_step_by", "overscan_step_by", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8003, 36),
      ))
    }

public val Res.string.overscan_step_by: StringResource by overscan_step_byLazy

/**
 * password lies at 8122 = 8070 + 51 + 1, after password_forgot. Its 28 bytes end just before 8150,
 * so the record at 8151 is path_connect_camera_alarms_zoom.
 */
private val passwordLazy: Lazy<StringResource> = lazy {
      StringResource("string:password", "password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8122, 28),
      ))
    }

public val Res.string.password: StringResource by passwordLazy

/**
 * password_forgot at 8070 directly follows overscan_step (8040 + 29 + 1).
 */
private val password_forgotLazy: Lazy<StringResource> = lazy {
      StringResource("string:password_forgot", "password_forgot", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8070, 51),
      ))
    }

public val Res.string.password_forgot: StringResource by password_forgotLazy

/**
 * path_connect_camera_alarms at 8199 = 8151 + 47 + 1 follows its zoom variant by the prefix
 * ordering. path_connect_camera_area_settings then takes 8242.
 */
private val path_connect_camera_alarmsLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_camera_alarms", "path_connect_camera_alarms", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8199, 42),
      ))
    }

public val Res.string.path_connect_camera_alarms: StringResource by path_connect_camera_alarmsLazy

private val path_connect_camera_alarms_zoomLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_camera_alarms_zoom", "path_connect_camera_alarms_zoom", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8151, 47),
      ))
    }

public val Res.string.path_connect_camera_alarms_zoom: StringResource by path_connect_camera_alarms_zoomLazy

/**
 * area_settings (8242) comes before areas (8304) both here and in the values file, since neither
 * key is a prefix of the other: 8242 + 61 + 1 = 8304.
 */
private val path_connect_camera_area_settingsLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_camera_area_settings", "path_connect_camera_area_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8242, 61),
      ))
    }

public val Res.string.path_connect_camera_area_settings: StringResource by path_connect_camera_area_settingsLazy

private val path_connect_camera_areasLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_camera_areas", "path_connect_camera_areas", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8304, 41),
      ))
    }

public val Res.string.path_connect_camera_areas: StringResource by path_connect_camera_areasLazy

/**
 * path_connect_camera_main gives 8346 + 40 + 1 = 8387 for path_connect_camera_settings.
 */
private val path_connect_camera_mainLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_camera_main", "path_connect_camera_main", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8346, 40),
      ))
    }

public val Res.string.path_connect_camera_main: StringResource by path_connect_camera_mainLazy

private val path_connect_camera_settingsLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_camera_settings", "path_connect_camera_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8387, 56),
      ))
    }

public val Res.string.path_connect_camera_settings: StringResource by path_connect_camera_settingsLazy

/**
 * path_connect_global_settings gives 8444 + 60 + 1 = 8505 for path_firmware_download.
 */
private val path_connect_global_settingsLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_connect_global_settings", "path_connect_global_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8444, 60),
      ))
    }

public val Res.string.path_connect_global_settings: StringResource by path_connect_global_settingsLazy

private val path_firmware_downloadLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_firmware_download", "path_firmware_download", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8505, 54),
      ))
    }

public val Res.string.path_firmware_download: StringResource by path_firmware_downloadLazy

private val path_loginLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_login", "path_login", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8560, 26),
      ))
    }

public val Res.string.path_login: StringResource by path_loginLazy

private val path_manualLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_manual", "path_manual", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8587, 43),
      ))
    }

public val Res.string.path_manual: StringResource by path_manualLazy

/**
 * path_profile gives 8631 + 32 + 1 = 8664, the offset of path_registration.
 */
private val path_profileLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_profile", "path_profile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8631, 32),
      ))
    }

public val Res.string.path_profile: StringResource by path_profileLazy

private val path_registrationLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_registration", "path_registration", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8664, 45),
      ))
    }

public val Res.string.path_registration: StringResource by path_registrationLazy

/**
 * path_scan, 25 bytes from 8710, puts pick_resources at 8736.
 */
private val path_scanLazy: Lazy<StringResource> = lazy {
      StringResource("string:path_scan", "path_scan", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8710, 25),
      ))
    }

public val Res.string.path_scan: StringResource by path_scanLazy

private val pick_resourcesLazy: Lazy<StringResource> = lazy {
      StringResource("string:pick_resources", "pick_resources", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8736, 38),
      ))
    }

public val Res.string.pick_resources: StringResource by pick_resourcesLazy

private val profile_logoutLazy: Lazy<StringResource> = lazy {
      StringResource("string:profile_logout", "profile_logout", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8775, 34),
      ))
    }

public val Res.string.profile_logout: StringResource by profile_logoutLazy

/**
 * register_button ends just before 8853. The record at 8854 is reset_password_button, not
 * reset_password, which is stored after all the longer reset_password keys.
 */
private val register_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:register_button", "register_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8810, 43),
      ))
    }

public val Res.string.register_button: StringResource by register_buttonLazy

/**
 * reset_password lies at 9203 = 9150 + 52 + 1, after reset_password_success_title, even though its
 * property comes first among the reset_password keys.
 */
private val reset_passwordLazy: Lazy<StringResource> = lazy {
      StringResource("string:reset_password", "reset_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9203, 42),
      ))
    }

public val Res.string.reset_password: StringResource by reset_passwordLazy

private val reset_password_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:reset_password_button", "reset_password_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8854, 49),
      ))
    }

public val Res.string.reset_password_button: StringResource by reset_password_buttonLazy

/**
 * 138 bytes make reset_password_description the largest record in this file. 8904 + 138 + 1 = 9043
 * for reset_password_success_content.
 */
private val reset_password_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:reset_password_description", "reset_password_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8904, 138),
      ))
    }

public val Res.string.reset_password_description: StringResource by reset_password_descriptionLazy

private val reset_password_success_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:reset_password_success_content", "reset_password_success_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9043, 106),
      ))
    }

public val Res.string.reset_password_success_content: StringResource by reset_password_success_contentLazy

private val reset_password_success_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:reset_password_success_title", "reset_password_success_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9150, 52),
      ))
    }

public val Res.string.reset_password_success_title: StringResource by reset_password_success_titleLazy

/**
 * resize_image at 9246 = 9203 + 42 + 1 is where byte order and property order match again after
 * the reset_password keys.
 */
private val resize_imageLazy: Lazy<StringResource> = lazy {
      StringResource("string:resize_image", "resize_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9246, 36),
      ))
    }

public val Res.string.resize_image: StringResource by resize_imageLazy

private val save_templateLazy: Lazy<StringResource> = lazy {
      StringResource("string:save_template", "save_template", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9283, 41),
      ))
    }

public val Res.string.save_template: StringResource by save_templateLazy

/**
 * select_all_files_button gives 9325 + 47 + 1 = 9373 for select_tablet_video.
 */
private val select_all_files_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:select_all_files_button", "select_all_files_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9325, 47),
      ))
    }

public val Res.string.select_all_files_button: StringResource by select_all_files_buttonLazy

private val select_tablet_videoLazy: Lazy<StringResource> = lazy {
      StringResource("string:select_tablet_video", "select_tablet_video", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9373, 51),
      ))
    }

public val Res.string.select_tablet_video: StringResource by select_tablet_videoLazy

private val sensitivityLazy: Lazy<StringResource> = lazy {
      StringResource("string:sensitivity", "sensitivity", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9425, 35),
      ))
    }

public val Res.string.sensitivity: StringResource by sensitivityLazy

/**
 * settings ends just before 9489. share_code_content comes next at 9490, and share itself waits
 * until 9626.
 */
private val settingsLazy: Lazy<StringResource> = lazy {
      StringResource("string:settings", "settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9461, 28),
      ))
    }

public val Res.string.settings: StringResource by settingsLazy

/**
 * share starts at 9626 = 9585 + 40 + 1, after share_code_title, and show follows at 9648.
 */
private val shareLazy: Lazy<StringResource> = lazy {
      StringResource("string:share", "share", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9626, 21),
      ))
    }

public val Res.string.share: StringResource by shareLazy

private val share_code_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:share_code_content", "share_code_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9490, 94),
      ))
    }

public val Res.string.share_code_content: StringResource by share_code_contentLazy

private val share_code_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:share_code_title", "share_code_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9585, 40),
      ))
    }

public val Res.string.share_code_title: StringResource by share_code_titleLazy

/**
 * show, skip and zoom each have 20-byte records. show spans 9648 through 9667, and skip starts at
 * 9669.
 */
private val showLazy: Lazy<StringResource> = lazy {
      StringResource("string:show", "show", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9648, 20),
      ))
    }

public val Res.string.show: StringResource by showLazy

private val skipLazy: Lazy<StringResource> = lazy {
      StringResource("string:skip", "skip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9669, 20),
      ))
    }

public val Res.string.skip: StringResource by skipLazy

/**
 * startup_create_account gives 9690 + 54 + 1 = 9745 for startup_use_existing_account.
 */
private val startup_create_accountLazy: Lazy<StringResource> = lazy {
      StringResource("string:startup_create_account", "startup_create_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9690, 54),
      ))
    }

public val Res.string.startup_create_account: StringResource by startup_create_accountLazy

private val startup_use_existing_accountLazy: Lazy<StringResource> = lazy {
      StringResource("string:startup_use_existing_account", "startup_use_existing_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9745, 60),
      ))
    }

public val Res.string.startup_use_existing_account: StringResource by startup_use_existing_accountLazy

/**
 * The three template chips lie at 9806, 9844 and 9886, each the previous offset plus its size plus
 * one.
 */
private val template_chip_allLazy: Lazy<StringResource> = lazy {
      StringResource("string:template_chip_all", "template_chip_all", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9806, 37),
      ))
    }

public val Res.string.template_chip_all: StringResource by template_chip_allLazy

private val template_chip_companyLazy: Lazy<StringResource> = lazy {
      StringResource("string:template_chip_company", "template_chip_company", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9844, 41),
      ))
    }

public val Res.string.template_chip_company: StringResource by template_chip_companyLazy

private val template_chip_mineLazy: Lazy<StringResource> = lazy {
      StringResource("string:template_chip_mine", "template_chip_mine", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9886, 34),
      ))
    }

public val Res.string.template_chip_mine: StringResource by template_chip_mineLazy

/**
 * template_description's 100 bytes from 9921 put unit_chooser at 10022.
 */
private val template_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:template_description", "template_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9921, 100),
      ))
    }

public val Res.string.template_description: StringResource by template_descriptionLazy

private val unit_chooserLazy: Lazy<StringResource> = lazy {
      StringResource("string:unit_chooser", "unit_chooser", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10022, 28),
      ))
    }

public val Res.string.unit_chooser: StringResource by unit_chooserLazy

/**
 * update_progress_content, 127 bytes from 10051, is second in size only to
 * reset_password_description here, and update_tablet follows at 10179.
 */
private val update_progress_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:update_progress_content", "update_progress_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10051, 127),
      ))
    }

public val Res.string.update_progress_content: StringResource by update_progress_contentLazy

private val update_tabletLazy: Lazy<StringResource> = lazy {
      StringResource("string:update_tablet", "update_tablet", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10179, 41),
      ))
    }

public val Res.string.update_tablet: StringResource by update_tabletLazy

private val update_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:update_title", "update_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10221, 56),
      ))
    }

public val Res.string.update_title: StringResource by update_titleLazy

/**
 * zoom is also the last record in byte order: 10221 + 56 + 1 = 10278, and its 20 bytes end just
 * before 10298. A record placed after it would move no offset in either group.
 */
private val zoomLazy: Lazy<StringResource> = lazy {
      StringResource("string:zoom", "zoom", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10278, 20),
      ))
    }

public val Res.string.zoom: StringResource by zoomLazy

/**
 * Writes each of this file's 63 resources into the caller's map under its bare key and returns
 * nothing. Each Res.string read forces its Lazy, so one call builds every StringResource here, and
 * later reads of the properties return those same objects. The map must be mutable, and an
 * existing entry with the same key is replaced. map.put's return value is discarded, so a replaced
 * value is neither checked nor reported. The InternalResourceApi marker makes callers opt in
 * before they can use it.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Keys start at install_failed, after the first group's last key, install_done_content. Because
  // no key repeats across the groups, the order of the two collector calls does not change the
  // final contents.
  map.put("install_failed", Res.string.install_failed)
  map.put("internet_is_required", Res.string.internet_is_required)
  map.put("invalid_share_code", Res.string.invalid_share_code)
  map.put("list_update_camera", Res.string.list_update_camera)
  map.put("login_button", Res.string.login_button)
  map.put("main_connect", Res.string.main_connect)
  map.put("manual_connect_button", Res.string.manual_connect_button)
  map.put("manual_network_name_label", Res.string.manual_network_name_label)
  map.put("manual_password_label", Res.string.manual_password_label)
  map.put("manual_scan_button", Res.string.manual_scan_button)
  map.put("menu_templates", Res.string.menu_templates)
  map.put("no_template", Res.string.no_template)
  map.put("ok", Res.string.ok)
  map.put("overscan_direction", Res.string.overscan_direction)
  map.put("overscan_presets", Res.string.overscan_presets)
  map.put("overscan_send", Res.string.overscan_send)
  // overscan_step and overscan_step_by are separate entries, and exact key matching keeps them
  // apart even though one key begins with the other.
  map.put("overscan_step", Res.string.overscan_step)
  map.put("overscan_step_by", Res.string.overscan_step_by)
  map.put("password", Res.string.password)
  map.put("password_forgot", Res.string.password_forgot)
  map.put("path_connect_camera_alarms", Res.string.path_connect_camera_alarms)
  map.put("path_connect_camera_alarms_zoom", Res.string.path_connect_camera_alarms_zoom)
  map.put("path_connect_camera_area_settings", Res.string.path_connect_camera_area_settings)
  map.put("path_connect_camera_areas", Res.string.path_connect_camera_areas)
  map.put("path_connect_camera_main", Res.string.path_connect_camera_main)
  map.put("path_connect_camera_settings", Res.string.path_connect_camera_settings)
  map.put("path_connect_global_settings", Res.string.path_connect_global_settings)
  map.put("path_firmware_download", Res.string.path_firmware_download)
  map.put("path_login", Res.string.path_login)
  map.put("path_manual", Res.string.path_manual)
  map.put("path_profile", Res.string.path_profile)
  map.put("path_registration", Res.string.path_registration)
  map.put("path_scan", Res.string.path_scan)
  map.put("pick_resources", Res.string.pick_resources)
  map.put("profile_logout", Res.string.profile_logout)
  map.put("register_button", Res.string.register_button)
  // Puts follow property order, so reset_password is inserted before its longer variants even
  // though its bytes come after theirs. Insertion order only shows in maps that keep it, such as
  // LinkedHashMap, where iteration follows this order.
  map.put("reset_password", Res.string.reset_password)
  map.put("reset_password_button", Res.string.reset_password_button)
  map.put("reset_password_description", Res.string.reset_password_description)
  map.put("reset_password_success_content", Res.string.reset_password_success_content)
  map.put("reset_password_success_title", Res.string.reset_password_success_title)
  map.put("resize_image", Res.string.resize_image)
  map.put("save_template", Res.string.save_template)
  map.put("select_all_files_button", Res.string.select_all_files_button)
  map.put("select_tablet_video", Res.string.select_tablet_video)
  map.put("sensitivity", Res.string.sensitivity)
  map.put("settings", Res.string.settings)
  map.put("share", Res.string.share)
  map.put("share_code_content", Res.string.share_code_content)
  map.put("share_code_title", Res.string.share_code_title)
  map.put("show", Res.string.show)
  map.put("skip", Res.string.skip)
  map.put("startup_create_account", Res.string.startup_create_account)
  map.put("startup_use_existing_account", Res.string.startup_use_existing_account)
  map.put("template_chip_all", Res.string.template_chip_all)
  map.put("template_chip_company", Res.string.template_chip_company)
  map.put("template_chip_mine", Res.string.template_chip_mine)
  map.put("template_description", Res.string.template_description)
  map.put("unit_chooser", Res.string.unit_chooser)
  map.put("update_progress_content", Res.string.update_progress_content)
  map.put("update_tablet", Res.string.update_tablet)
  map.put("update_title", Res.string.update_title)
  // After this last put, the map holds 63 more keys than before, provided none of them was already
  // present.
  map.put("zoom", Res.string.zoom)
}
