/*
 * Declares 64 string resources, from connect_button_upload_again to install_done_content. Each is
 * a StringResource built on first use and exposed as an extension property on the Res.string type.
 * A private Lazy for each key holds the instance, because an extension property has no backing
 * field of its own. The public property delegates to that Lazy, so every read after the first
 * returns the same object. Each instance carries one ResourceItem with no qualifiers, naming a
 * byte range in values/strings.commonMain.cvr. _collectCommonMainString1Resources reads all 64
 * properties and records them in a caller's map by key, which also forces every Lazy to build.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * String accessors connect_button_upload_again to install_done_content. Each ResourceItem gives
 * the byte offset and size of the key's record in the .cvr values file.
 */
private const val MD: String = "composeResources/garsarel.composeapp.generated.resources/"

/**
 * lazy without a mode argument is synchronized, so two threads reading
 * Res.string.connect_button_upload_again at once still run this block only one time and share one
 * instance. This record occupies bytes 3591 to 3653, and byte 3654 separates it from
 * connect_state_connecting at 3655.
 */
private val connect_button_upload_againLazy: Lazy<StringResource> = lazy {
      // The id is the key with "string:" in front, and the second argument is the bare key. The
      // same bare key is the map key in _collectCommonMainString1Resources, so renaming a string
      // means changing the Lazy, both arguments, the extension property and the put call together.
      StringResource("string:connect_button_upload_again", "connect_button_upload_again", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3591, 63),
      ))
    }

/**
 * Delegating with by makes each read return the Lazy's value. Two reads of this property therefore
 * yield the identical object, which can serve as a stable key when remembering values derived from
 * it.
 */
public val Res.string.connect_button_upload_again: StringResource by connect_button_upload_againLazy

/**
 * Offset 3655 equals 3591 + 63 + 1: the previous record's start, its size and one separator byte.
 * Making any earlier record in the values file longer or shorter moves this offset and all later
 * ones by the same number of bytes.
 */
private val connect_state_connectingLazy: Lazy<StringResource> = lazy {
      // The set holds a single ResourceItem with an empty qualifier set, so this key has one
      // default variant and no locale- or theme-specific alternative to choose from.
      StringResource("string:connect_state_connecting", "connect_state_connecting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3655, 52),
      ))
    }

public val Res.string.connect_state_connecting: StringResource by connect_state_connectingLazy

/**
 * connect_state_done spans 38 bytes from 3708, ending just before 3746. Byte 3746 is the
 * separator, so connect_state_failed begins at 3747.
 */
private val connect_state_doneLazy: Lazy<StringResource> = lazy {
      // The ResourceItem path joins MD, which ends with a slash, to values/strings.commonMain.cvr,
      // so every record in this file reads from that one file. Each file declares its own private
      // MD, so the two copies of the name do not clash.
      StringResource("string:connect_state_done", "connect_state_done", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3708, 38),
      ))
    }

public val Res.string.connect_state_done: StringResource by connect_state_doneLazy

/**
 * Taken in byte order rather than the order written here, every offset in this file is the
 * previous offset plus the previous size plus one. For example, connect_state_failed gives 3747 +
 * 52 + 1 = 3800, the offset of connect_state_identify.
 */
private val connect_state_failedLazy: Lazy<StringResource> = lazy {
      StringResource("string:connect_state_failed", "connect_state_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3747, 52),
      ))
    }

public val Res.string.connect_state_failed: StringResource by connect_state_failedLazy

/**
 * The size says how many bytes to take from the offset: here 66 bytes cover 3800 through 3865. A
 * size off by one byte would cut this record short or take in the separator byte at 3866.
 */
private val connect_state_identifyLazy: Lazy<StringResource> = lazy {
      StringResource("string:connect_state_identify", "connect_state_identify", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3800, 66),
      ))
    }

public val Res.string.connect_state_identify: StringResource by connect_state_identifyLazy

/**
 * connect_upload_done ends with 3867 + 47 = 3914 as its separator byte. The next record at 3915 is
 * delete_account_button, not delete, which lies further on in the values file.
 */
private val connect_upload_doneLazy: Lazy<StringResource> = lazy {
      StringResource("string:connect_upload_done", "connect_upload_done", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3867, 47),
      ))
    }

public val Res.string.connect_upload_done: StringResource by connect_upload_doneLazy

/**
 * delete comes first alphabetically among the delete keys, yet it lies at 4364, after
 * delete_dialog_title (4324 + 39 + 1 = 4364). In the values file, a key that is a prefix of other
 * keys follows them, while the properties here are in plain alphabetical order. Offsets therefore
 * cannot be checked by reading down this page.
 */
private val deleteLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete", "delete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4364, 22),
      ))
    }

public val Res.string.delete: StringResource by deleteLazy

private val delete_account_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_account_button", "delete_account_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3915, 53),
      ))
    }

public val Res.string.delete_account_button: StringResource by delete_account_buttonLazy

/**
 * 125 bytes from 3969 leave byte 4094 as the separator, so delete_account_dialog_title starts at
 * 4095.
 */
private val delete_account_dialog_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_account_dialog_content", "delete_account_dialog_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3969, 125),
      ))
    }

public val Res.string.delete_account_dialog_content: StringResource by delete_account_dialog_contentLazy

private val delete_account_dialog_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_account_dialog_title", "delete_account_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4095, 55),
      ))
    }

public val Res.string.delete_account_dialog_title: StringResource by delete_account_dialog_titleLazy

/**
 * delete_dialog_cancel starts at 4151 = 4095 + 55 + 1, right after delete_account_dialog_title.
 */
private val delete_dialog_cancelLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_dialog_cancel", "delete_dialog_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4151, 36),
      ))
    }

public val Res.string.delete_dialog_cancel: StringResource by delete_dialog_cancelLazy

private val delete_dialog_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_dialog_confirm", "delete_dialog_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4188, 37),
      ))
    }

public val Res.string.delete_dialog_confirm: StringResource by delete_dialog_confirmLazy

/**
 * delete_dialog_content gives 4226 + 97 + 1 = 4324, the start of delete_dialog_title. That record
 * is followed by delete, not by detection_type.
 */
private val delete_dialog_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_dialog_content", "delete_dialog_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4226, 97),
      ))
    }

public val Res.string.delete_dialog_content: StringResource by delete_dialog_contentLazy

private val delete_dialog_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:delete_dialog_title", "delete_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4324, 39),
      ))
    }

public val Res.string.delete_dialog_title: StringResource by delete_dialog_titleLazy

/**
 * detection_type at 4387 follows delete (4364 + 22 + 1), so from here the byte order matches the
 * property order again.
 */
private val detection_typeLazy: Lazy<StringResource> = lazy {
      StringResource("string:detection_type", "detection_type", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4387, 42),
      ))
    }

public val Res.string.detection_type: StringResource by detection_typeLazy

private val dialog_code_cancelLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_code_cancel", "dialog_code_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4430, 34),
      ))
    }

public val Res.string.dialog_code_cancel: StringResource by dialog_code_cancelLazy

private val dialog_code_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_code_confirm", "dialog_code_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4465, 43),
      ))
    }

public val Res.string.dialog_code_confirm: StringResource by dialog_code_confirmLazy

/**
 * dialog_code_content occupies 103 bytes, from 4509 to 4611, so dialog_code_title begins at 4613.
 */
private val dialog_code_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_code_content", "dialog_code_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4509, 103),
      ))
    }

public val Res.string.dialog_code_content: StringResource by dialog_code_contentLazy

private val dialog_code_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_code_title", "dialog_code_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4613, 49),
      ))
    }

public val Res.string.dialog_code_title: StringResource by dialog_code_titleLazy

private val dialog_connected_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_connected_confirm", "dialog_connected_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4663, 44),
      ))
    }

public val Res.string.dialog_connected_confirm: StringResource by dialog_connected_confirmLazy

/**
 * dialog_connected_content gives 4708 + 112 + 1 = 4821, the offset of dialog_connected_title.
 */
private val dialog_connected_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_connected_content", "dialog_connected_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4708, 112),
      ))
    }

public val Res.string.dialog_connected_content: StringResource by dialog_connected_contentLazy

private val dialog_connected_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_connected_title", "dialog_connected_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4821, 42),
      ))
    }

public val Res.string.dialog_connected_title: StringResource by dialog_connected_titleLazy

private val dialog_network_confirmation_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_confirmation_confirm", "dialog_network_confirmation_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4864, 63),
      ))
    }

public val Res.string.dialog_network_confirmation_confirm: StringResource by dialog_network_confirmation_confirmLazy

/**
 * At 183 bytes this is the largest record in this file. 4928 + 183 + 1 = 5112 places
 * dialog_network_confirmation_title.
 */
private val dialog_network_confirmation_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_confirmation_content", "dialog_network_confirmation_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4928, 183),
      ))
    }

public val Res.string.dialog_network_confirmation_content: StringResource by dialog_network_confirmation_contentLazy

private val dialog_network_confirmation_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_confirmation_title", "dialog_network_confirmation_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5112, 77),
      ))
    }

public val Res.string.dialog_network_confirmation_title: StringResource by dialog_network_confirmation_titleLazy

private val dialog_network_error_cancelLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_error_cancel", "dialog_network_error_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5190, 51),
      ))
    }

public val Res.string.dialog_network_error_cancel: StringResource by dialog_network_error_cancelLazy

private val dialog_network_error_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_error_confirm", "dialog_network_error_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5242, 44),
      ))
    }

public val Res.string.dialog_network_error_confirm: StringResource by dialog_network_error_confirmLazy

/**
 * 164 bytes from 5287 end just before 5451, the separator byte, so dialog_network_error_title sits
 * at 5452.
 */
private val dialog_network_error_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_error_content", "dialog_network_error_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5287, 164),
      ))
    }

public val Res.string.dialog_network_error_content: StringResource by dialog_network_error_contentLazy

private val dialog_network_error_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_network_error_title", "dialog_network_error_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5452, 58),
      ))
    }

public val Res.string.dialog_network_error_title: StringResource by dialog_network_error_titleLazy

/**
 * dialog_reset_content gives 5511 + 104 + 1 = 5616 for dialog_reset_title. The title's 62 bytes in
 * turn put disabled at 5679.
 */
private val dialog_reset_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_reset_content", "dialog_reset_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5511, 104),
      ))
    }

public val Res.string.dialog_reset_content: StringResource by dialog_reset_contentLazy

private val dialog_reset_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:dialog_reset_title", "dialog_reset_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5616, 62),
      ))
    }

public val Res.string.dialog_reset_title: StringResource by dialog_reset_titleLazy

/**
 * disabled ends just before 5707. The record at 5708 is disclaimer_new_image, not disclaimer, by
 * the same prefix ordering seen with delete.
 */
private val disabledLazy: Lazy<StringResource> = lazy {
      StringResource("string:disabled", "disabled", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5679, 28),
      ))
    }

public val Res.string.disabled: StringResource by disabledLazy

/**
 * disclaimer starts at 5761 = 5708 + 52 + 1, one byte past disclaimer_new_image, and
 * download_progress follows it at 5804.
 */
private val disclaimerLazy: Lazy<StringResource> = lazy {
      StringResource("string:disclaimer", "disclaimer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5761, 42),
      ))
    }

public val Res.string.disclaimer: StringResource by disclaimerLazy

/**
 * Although this property is written after disclaimer, its record comes first in the values file:
 * disabled gives 5679 + 28 + 1 = 5708.
 */
private val disclaimer_new_imageLazy: Lazy<StringResource> = lazy {
      StringResource("string:disclaimer_new_image", "disclaimer_new_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5708, 52),
      ))
    }

public val Res.string.disclaimer_new_image: StringResource by disclaimer_new_imageLazy

private val download_progressLazy: Lazy<StringResource> = lazy {
      StringResource("string:download_progress", "download_progress", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5804, 49),
      ))
    }

public val Res.string.download_progress: StringResource by download_progressLazy

/**
 * download_selected_file_button gives 5854 + 69 + 1 = 5924, the offset of download_title.
 */
private val download_selected_file_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:download_selected_file_button", "download_selected_file_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5854, 69),
      ))
    }

public val Res.string.download_selected_file_button: StringResource by download_selected_file_buttonLazy

private val download_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:download_title", "download_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5924, 50),
      ))
    }

public val Res.string.download_title: StringResource by download_titleLazy

/**
 * email at 5975 follows download_title (5924 + 50 + 1), and its 21 bytes put enabled at 5997.
 */
private val emailLazy: Lazy<StringResource> = lazy {
      StringResource("string:email", "email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5975, 21),
      ))
    }

public val Res.string.email: StringResource by emailLazy

private val enabledLazy: Lazy<StringResource> = lazy {
      StringResource("string:enabled", "enabled", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5997, 27),
      ))
    }

public val Res.string.enabled: StringResource by enabledLazy

private val enter_loginLazy: Lazy<StringResource> = lazy {
      StringResource("string:enter_login", "enter_login", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6025, 27),
      ))
    }

public val Res.string.enter_login: StringResource by enter_loginLazy

private val enter_passwordLazy: Lazy<StringResource> = lazy {
      StringResource("string:enter_password", "enter_password", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6053, 34),
      ))
    }

public val Res.string.enter_password: StringResource by enter_passwordLazy

/**
 * error's 21 bytes from 6088 make its separator byte 6109. The next record is
 * factory_settings_text at 6110, not factory_settings.
 */
private val errorLazy: Lazy<StringResource> = lazy {
      StringResource("string:error", "error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6088, 21),
      ))
    }

public val Res.string.error: StringResource by errorLazy

/**
 * factory_settings comes after factory_settings_text in byte order. 6110 + 101 = 6211 is the
 * separator byte, so this record starts at 6212 even though its property is written first.
 */
private val factory_settingsLazy: Lazy<StringResource> = lazy {
      StringResource("string:factory_settings", "factory_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6212, 48),
      ))
    }

public val Res.string.factory_settings: StringResource by factory_settingsLazy

private val factory_settings_textLazy: Lazy<StringResource> = lazy {
      StringResource("string:factory_settings_text", "factory_settings_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6110, 101),
      ))
    }

public val Res.string.factory_settings_text: StringResource by factory_settings_textLazy

private val feedback_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_button", "feedback_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6261, 31),
      ))
    }

public val Res.string.feedback_button: StringResource by feedback_buttonLazy

private val feedback_commentsLazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_comments", "feedback_comments", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6293, 37),
      ))
    }

public val Res.string.feedback_comments: StringResource by feedback_commentsLazy

/**
 * feedback_description gives 6331 + 76 + 1 = 6408 for feedback_question1. The three question
 * records then follow in numeric order at 6408, 6475 and 6546.
 */
private val feedback_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_description", "feedback_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6331, 76),
      ))
    }

public val Res.string.feedback_description: StringResource by feedback_descriptionLazy

private val feedback_question1Lazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_question1", "feedback_question1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6408, 66),
      ))
    }

public val Res.string.feedback_question1: StringResource by feedback_question1Lazy

private val feedback_question2Lazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_question2", "feedback_question2", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6475, 70),
      ))
    }

public val Res.string.feedback_question2: StringResource by feedback_question2Lazy

/**
 * feedback_question3 gives 6546 + 62 + 1 = 6609, the offset of feedback_title.
 */
private val feedback_question3Lazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_question3", "feedback_question3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6546, 62),
      ))
    }

public val Res.string.feedback_question3: StringResource by feedback_question3Lazy

private val feedback_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:feedback_title", "feedback_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6609, 34),
      ))
    }

public val Res.string.feedback_title: StringResource by feedback_titleLazy

private val firmware_update_download_backLazy: Lazy<StringResource> = lazy {
      StringResource("string:firmware_update_download_back", "firmware_update_download_back", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6644, 45),
      ))
    }

public val Res.string.firmware_update_download_back: StringResource by firmware_update_download_backLazy

private val firmware_update_download_emptyLazy: Lazy<StringResource> = lazy {
      StringResource("string:firmware_update_download_empty", "firmware_update_download_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6690, 66),
      ))
    }

public val Res.string.firmware_update_download_empty: StringResource by firmware_update_download_emptyLazy

/**
 * firmware_update_download_in_progress spans 80 bytes from 6757, and the title record follows at
 * 6838.
 */
private val firmware_update_download_in_progressLazy: Lazy<StringResource> = lazy {
      StringResource("string:firmware_update_download_in_progress", "firmware_update_download_in_progress", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6757, 80),
      ))
    }

public val Res.string.firmware_update_download_in_progress: StringResource by firmware_update_download_in_progressLazy

private val firmware_update_download_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:firmware_update_download_title", "firmware_update_download_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6838, 78),
      ))
    }

public val Res.string.firmware_update_download_title: StringResource by firmware_update_download_titleLazy

/**
 * get_tablet_configuration starts at 6917 = 6838 + 78 + 1.
 */
private val get_tablet_configurationLazy: Lazy<StringResource> = lazy {
      StringResource("string:get_tablet_configuration", "get_tablet_configuration", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6917, 64),
      ))
    }

public val Res.string.get_tablet_configuration: StringResource by get_tablet_configurationLazy

/**
 * hide's 20-byte record, 6982 through 7001, is the smallest in this file.
 */
private val hideLazy: Lazy<StringResource> = lazy {
      StringResource("string:hide", "hide", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6982, 20),
      ))
    }

public val Res.string.hide: StringResource by hideLazy

/**
 * home_slogan1 and home_slogan2 are both 32 bytes, at 7003 and 7036 (7003 + 32 + 1), and
 * home_slogan3 follows at 7069.
 */
private val home_slogan1Lazy: Lazy<StringResource> = lazy {
      StringResource("string:home_slogan1", "home_slogan1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7003, 32),
      ))
    }

public val Res.string.home_slogan1: StringResource by home_slogan1Lazy

private val home_slogan2Lazy: Lazy<StringResource> = lazy {
      StringResource("string:home_slogan2", "home_slogan2", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7036, 32),
      ))
    }

public val Res.string.home_slogan2: StringResource by home_slogan2Lazy

private val home_slogan3Lazy: Lazy<StringResource> = lazy {
      StringResource("string:home_slogan3", "home_slogan3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7069, 36),
      ))
    }

public val Res.string.home_slogan3: StringResource by home_slogan3Lazy

/**
 * image_btn_hide and image_btn_show are both 42 bytes, at 7106 and 7149 (7106 + 42 + 1).
 */
private val image_btn_hideLazy: Lazy<StringResource> = lazy {
      StringResource("string:image_btn_hide", "image_btn_hide", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7106, 42),
      ))
    }

public val Res.string.image_btn_hide: StringResource by image_btn_hideLazy

private val image_btn_showLazy: Lazy<StringResource> = lazy {
      StringResource("string:image_btn_show", "image_btn_show", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7149, 42),
      ))
    }

public val Res.string.image_btn_show: StringResource by image_btn_showLazy

/**
 * install_done starts at 7261 = 7192 + 68 + 1, after install_done_content. Its range ends just
 * before 7305, and install_failed in String2_commonMain.kt starts at 7306. A change to this
 * record's size therefore also shifts every offset in that file.
 */
private val install_doneLazy: Lazy<StringResource> = lazy {
      StringResource("string:install_done", "install_done", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7261, 44),
      ))
    }

public val Res.string.install_done: StringResource by install_doneLazy

/**
 * install_done_content follows image_btn_show in byte order: 7149 + 42 + 1 = 7192.
 */
private val install_done_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:install_done_content", "install_done_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7192, 68),
      ))
    }

public val Res.string.install_done_content: StringResource by install_done_contentLazy

/**
 * Puts every accessor of this file into the caller's map under its bare key, so a lookup of
 * "delete" returns the same object as Res.string.delete. Reading each property forces its Lazy, so
 * after one call all 64 StringResource objects exist. The map is changed in place and nothing is
 * returned. A key already present is overwritten, and since map.put's return value is ignored, the
 * replaced value is dropped without notice. The InternalResourceApi marker means callers must opt
 * in to use it.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Puts follow property order, not byte order. Since all 64 keys are distinct, the resulting
  // entries are the same whatever order is used.
  map.put("connect_button_upload_again", Res.string.connect_button_upload_again)
  map.put("connect_state_connecting", Res.string.connect_state_connecting)
  map.put("connect_state_done", Res.string.connect_state_done)
  map.put("connect_state_failed", Res.string.connect_state_failed)
  map.put("connect_state_identify", Res.string.connect_state_identify)
  map.put("connect_upload_done", Res.string.connect_upload_done)
  // Map keys match exactly, so "delete" cannot clash with delete_dialog_title or the other keys
  // that begin with it.
  map.put("delete", Res.string.delete)
  map.put("delete_account_button", Res.string.delete_account_button)
  map.put("delete_account_dialog_content", Res.string.delete_account_dialog_content)
  map.put("delete_account_dialog_title", Res.string.delete_account_dialog_title)
  map.put("delete_dialog_cancel", Res.string.delete_dialog_cancel)
  map.put("delete_dialog_confirm", Res.string.delete_dialog_confirm)
  map.put("delete_dialog_content", Res.string.delete_dialog_content)
  map.put("delete_dialog_title", Res.string.delete_dialog_title)
  map.put("detection_type", Res.string.detection_type)
  map.put("dialog_code_cancel", Res.string.dialog_code_cancel)
  map.put("dialog_code_confirm", Res.string.dialog_code_confirm)
  map.put("dialog_code_content", Res.string.dialog_code_content)
  map.put("dialog_code_title", Res.string.dialog_code_title)
  map.put("dialog_connected_confirm", Res.string.dialog_connected_confirm)
  map.put("dialog_connected_content", Res.string.dialog_connected_content)
  map.put("dialog_connected_title", Res.string.dialog_connected_title)
  map.put("dialog_network_confirmation_confirm", Res.string.dialog_network_confirmation_confirm)
  map.put("dialog_network_confirmation_content", Res.string.dialog_network_confirmation_content)
  map.put("dialog_network_confirmation_title", Res.string.dialog_network_confirmation_title)
  map.put("dialog_network_error_cancel", Res.string.dialog_network_error_cancel)
  map.put("dialog_network_error_confirm", Res.string.dialog_network_error_confirm)
  map.put("dialog_network_error_content", Res.string.dialog_network_error_content)
  map.put("dialog_network_error_title", Res.string.dialog_network_error_title)
  map.put("dialog_reset_content", Res.string.dialog_reset_content)
  map.put("dialog_reset_title", Res.string.dialog_reset_title)
  map.put("disabled", Res.string.disabled)
  map.put("disclaimer", Res.string.disclaimer)
  map.put("disclaimer_new_image", Res.string.disclaimer_new_image)
  map.put("download_progress", Res.string.download_progress)
  map.put("download_selected_file_button", Res.string.download_selected_file_button)
  map.put("download_title", Res.string.download_title)
  map.put("email", Res.string.email)
  map.put("enabled", Res.string.enabled)
  map.put("enter_login", Res.string.enter_login)
  map.put("enter_password", Res.string.enter_password)
  map.put("error", Res.string.error)
  map.put("factory_settings", Res.string.factory_settings)
  map.put("factory_settings_text", Res.string.factory_settings_text)
  map.put("feedback_button", Res.string.feedback_button)
  map.put("feedback_comments", Res.string.feedback_comments)
  map.put("feedback_description", Res.string.feedback_description)
  map.put("feedback_question1", Res.string.feedback_question1)
  map.put("feedback_question2", Res.string.feedback_question2)
  map.put("feedback_question3", Res.string.feedback_question3)
  map.put("feedback_title", Res.string.feedback_title)
  map.put("firmware_update_download_back", Res.string.firmware_update_download_back)
  map.put("firmware_update_download_empty", Res.string.firmware_update_download_empty)
  map.put("firmware_update_download_in_progress", Res.string.firmware_update_download_in_progress)
  map.put("firmware_update_download_title", Res.string.firmware_update_download_title)
  map.put("get_tablet_configuration", Res.string.get_tablet_configuration)
  map.put("hide", Res.string.hide)
  map.put("home_slogan1", Res.string.home_slogan1)
  map.put("home_slogan2", Res.string.home_slogan2)
  map.put("home_slogan3", Res.string.home_slogan3)
  map.put("image_btn_hide", Res.string.image_btn_hide)
  map.put("image_btn_show", Res.string.image_btn_show)
  map.put("install_done", Res.string.install_done)
  // If the same map is then passed to _collectCommonMainString2Resources, its keys start at
  // install_failed and none repeat a key from here, so neither call overwrites the other's
  // entries.
  map.put("install_done_content", Res.string.install_done_content)
}
