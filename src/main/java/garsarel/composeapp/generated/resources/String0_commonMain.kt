/*
 * Declares one string resource per key of the commonMain values file, each pointing at one byte
 * range of that file, then registers them all by key. Reading a Res.string property runs its lazy
 * block once, building a StringResource from the id "string:" plus the key, the bare key and a
 * single ResourceItem; every later read returns that same object. The collector hands those same
 * objects to a map the caller supplies, so looking a string up by name and reading its property
 * give one instance. The file-level opt-in lets these declarations use the internal resource API
 * without marking each.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * String accessors add_image to confirm_exit_title. Each ResourceItem gives the byte offset and
 * size of the key's record in the .cvr values file.
 */
private const val MD: String = "composeResources/garsarel.composeapp.generated.resources/"

/**
 * Private and top-level, so one StringResource serves the whole program however often the property
 * is read; Kotlin's default lazy mode runs the block at most once even when first reads race. MD
 * is private to this file too, so the same-named constant in the plurals file does not clash.
 */
private val add_imageLazy: Lazy<StringResource> = lazy {
      // First argument is the id, the key prefixed with "string:"; second is the bare key, the
      // same string the collector puts in its map, so renaming a key means changing both places.
      StringResource("string:add_image", "add_image", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 88, 29),
      ))
    }

/**
 * An extension property cannot have a backing field, so it delegates to the top-level Lazy above;
 * its getter just returns that Lazy's value.
 */
public val Res.string.add_image: StringResource by add_imageLazy

/**
 * add_image's 88 + 29 = 117 is one less than add_template's offset 118; in file order, every
 * record here starts one byte after the previous record's offset + size.
 */
private val add_templateLazy: Lazy<StringResource> = lazy {
      StringResource("string:add_template", "add_template", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 118, 36),
      ))
    }

/**
 * The accessor is public while its Lazy is private, so other code reaches this resource only
 * through the property or through the collector's map.
 */
public val Res.string.add_template: StringResource by add_templateLazy

/**
 * The empty set passed as the ResourceItem's qualifiers means no language, theme or density
 * variant; since it is the only item, the same 90 bytes at 155 serve every configuration.
 */
private val alarm_settings_setting_requestLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_settings_setting_request", "alarm_settings_setting_request", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 155, 90),
      ))
    }

/**
 * The property yields a handle, not text: the characters of this string are the 90 bytes starting
 * at offset 155, so the offset and size must match the packaged .cvr file exactly.
 */
public val Res.string.alarm_settings_setting_request: StringResource by alarm_settings_setting_requestLazy

/**
 * The request record's last byte is 155 + 90 - 1 = 244; this record starts at 246 and its last
 * byte is 322.
 */
private val alarm_type_documentation_linkLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_documentation_link", "alarm_type_documentation_link", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 246, 77),
      ))
    }

public val Res.string.alarm_type_documentation_link: StringResource by alarm_type_documentation_linkLazy

/**
 * At 130 bytes this is the largest record here, spanning 324 to 453; the record after it, at 455,
 * is mr130_default_description, not the mr130_default declared next.
 */
private val alarm_type_input_configuration_instructionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_configuration_instruction", "alarm_type_input_configuration_instruction", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 324, 130),
      ))
    }

public val Res.string.alarm_type_input_configuration_instruction: StringResource by alarm_type_input_configuration_instructionLazy

/**
 * mr130_default sits at 570, behind its own description, whose last byte is 455 + 114 - 1 = 568,
 * so file order differs from declaration order; take each offset from its own line, never from a
 * neighbour.
 */
private val alarm_type_input_mr130_defaultLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_mr130_default", "alarm_type_input_mr130_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 570, 50),
      ))
    }

public val Res.string.alarm_type_input_mr130_default: StringResource by alarm_type_input_mr130_defaultLazy

/**
 * For all three mr130 inputs the description's record precedes the short label's: 455 before 570,
 * 621 before 735, 781 before 893.
 */
private val alarm_type_input_mr130_default_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_mr130_default_description", "alarm_type_input_mr130_default_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 455, 114),
      ))
    }

public val Res.string.alarm_type_input_mr130_default_description: StringResource by alarm_type_input_mr130_default_descriptionLazy

/**
 * forced_description's last byte is 621 + 113 - 1 = 733, and forced starts at 735; its 45 bytes
 * end at byte 779.
 */
private val alarm_type_input_mr130_forcedLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_mr130_forced", "alarm_type_input_mr130_forced", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 735, 45),
      ))
    }

public val Res.string.alarm_type_input_mr130_forced: StringResource by alarm_type_input_mr130_forcedLazy

private val alarm_type_input_mr130_forced_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_mr130_forced_description", "alarm_type_input_mr130_forced_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 621, 113),
      ))
    }

public val Res.string.alarm_type_input_mr130_forced_description: StringResource by alarm_type_input_mr130_forced_descriptionLazy

/**
 * inverted is the last mr130 record: its last byte is 893 + 51 - 1 = 943, and the output records
 * begin at 945.
 */
private val alarm_type_input_mr130_invertedLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_mr130_inverted", "alarm_type_input_mr130_inverted", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 893, 51),
      ))
    }

public val Res.string.alarm_type_input_mr130_inverted: StringResource by alarm_type_input_mr130_invertedLazy

private val alarm_type_input_mr130_inverted_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_input_mr130_inverted_description", "alarm_type_input_mr130_inverted_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 781, 111),
      ))
    }

public val Res.string.alarm_type_input_mr130_inverted_description: StringResource by alarm_type_input_mr130_inverted_descriptionLazy

/**
 * The output records occupy bytes 945 to 1780, and the description-before-label order repeats
 * there for buzzer (1164, then 1281), default (1322, then 1448) and warning (1602, then 1728).
 */
private val alarm_type_output_alarm_all_areaLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_alarm_all_area", "alarm_type_output_alarm_all_area", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 945, 52),
      ))
    }

public val Res.string.alarm_type_output_alarm_all_area: StringResource by alarm_type_output_alarm_all_areaLazy

/**
 * autodiag covers 998 to 1073, right after alarm_all_area, whose 52 bytes from 945 end at byte
 * 996.
 */
private val alarm_type_output_alarm_autodiagLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_alarm_autodiag", "alarm_type_output_alarm_autodiag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 998, 76),
      ))
    }

public val Res.string.alarm_type_output_alarm_autodiag: StringResource by alarm_type_output_alarm_autodiagLazy

/**
 * none starts at 1075, after autodiag's last byte 1073; its 44 bytes end at byte 1118, and areas
 * starts at 1120.
 */
private val alarm_type_output_alarm_noneLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_alarm_none", "alarm_type_output_alarm_none", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1075, 44),
      ))
    }

public val Res.string.alarm_type_output_alarm_none: StringResource by alarm_type_output_alarm_noneLazy

private val alarm_type_output_areasLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_areas", "alarm_type_output_areas", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1120, 43),
      ))
    }

public val Res.string.alarm_type_output_areas: StringResource by alarm_type_output_areasLazy

private val alarm_type_output_buzzerLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_buzzer", "alarm_type_output_buzzer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1281, 40),
      ))
    }

public val Res.string.alarm_type_output_buzzer: StringResource by alarm_type_output_buzzerLazy

/**
 * buzzer_description's 116 bytes from 1164 end at byte 1279, and buzzer's record follows at 1281,
 * although buzzer is declared first.
 */
private val alarm_type_output_buzzer_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_buzzer_description", "alarm_type_output_buzzer_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1164, 116),
      ))
    }

public val Res.string.alarm_type_output_buzzer_description: StringResource by alarm_type_output_buzzer_descriptionLazy

private val alarm_type_output_defaultLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_default", "alarm_type_output_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1448, 45),
      ))
    }

public val Res.string.alarm_type_output_default: StringResource by alarm_type_output_defaultLazy

/**
 * default_description and warning_description both take 125 bytes; equal sizes say nothing about
 * equal text, as each is read from its own offset, 1322 here and 1602 below.
 */
private val alarm_type_output_default_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_default_description", "alarm_type_output_default_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1322, 125),
      ))
    }

public val Res.string.alarm_type_output_default_description: StringResource by alarm_type_output_default_descriptionLazy

private val alarm_type_output_invert_outputLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_invert_output", "alarm_type_output_invert_output", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1494, 59),
      ))
    }

public val Res.string.alarm_type_output_invert_output: StringResource by alarm_type_output_invert_outputLazy

/**
 * invert_output's 59 bytes from 1494 end at byte 1552; label begins at 1554 and its 47 bytes end
 * at byte 1600.
 */
private val alarm_type_output_labelLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_label", "alarm_type_output_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1554, 47),
      ))
    }

public val Res.string.alarm_type_output_label: StringResource by alarm_type_output_labelLazy

private val alarm_type_output_warningLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_warning", "alarm_type_output_warning", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1728, 53),
      ))
    }

public val Res.string.alarm_type_output_warning: StringResource by alarm_type_output_warningLazy

private val alarm_type_output_warning_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_output_warning_description", "alarm_type_output_warning_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1602, 125),
      ))
    }

public val Res.string.alarm_type_output_warning_description: StringResource by alarm_type_output_warning_descriptionLazy

/**
 * wiring_chart, bytes 1782 to 1828, is the last alarm_type record in the file; an_error_occurred
 * follows at 1830.
 */
private val alarm_type_wiring_chartLazy: Lazy<StringResource> = lazy {
      StringResource("string:alarm_type_wiring_chart", "alarm_type_wiring_chart", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1782, 47),
      ))
    }

public val Res.string.alarm_type_wiring_chart: StringResource by alarm_type_wiring_chartLazy

/**
 * Any caller reading this property, or the key an_error_occurred from the collector's map, gets
 * the same handle and so the same 73 bytes at 1830.
 */
private val an_error_occurredLazy: Lazy<StringResource> = lazy {
      StringResource("string:an_error_occurred", "an_error_occurred", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1830, 73),
      ))
    }

public val Res.string.an_error_occurred: StringResource by an_error_occurredLazy

/**
 * area is declared before areaHeight, yet its record at 2181 comes after area_size, whose last
 * byte is 2155 + 25 - 1 = 2179; a key that is a prefix of longer keys is stored after them, as
 * camera_mirror and confirm show too.
 */
private val areaLazy: Lazy<StringResource> = lazy {
      StringResource("string:area", "area", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2181, 20),
      ))
    }

public val Res.string.area: StringResource by areaLazy

/**
 * The camel-case area keys and the snake_case ones are separate keys; the accessor name is the key
 * verbatim, so areaHeight and area_size must be written exactly as they stand.
 */
private val areaHeightLazy: Lazy<StringResource> = lazy {
      StringResource("string:areaHeight", "areaHeight", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1904, 26),
      ))
    }

public val Res.string.areaHeight: StringResource by areaHeightLazy

private val areaHorizontalOffsetLazy: Lazy<StringResource> = lazy {
      StringResource("string:areaHorizontalOffset", "areaHorizontalOffset", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1931, 52),
      ))
    }

public val Res.string.areaHorizontalOffset: StringResource by areaHorizontalOffsetLazy

private val areaVerticalOffsetLazy: Lazy<StringResource> = lazy {
      StringResource("string:areaVerticalOffset", "areaVerticalOffset", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1984, 46),
      ))
    }

public val Res.string.areaVerticalOffset: StringResource by areaVerticalOffsetLazy

private val areaWidthLazy: Lazy<StringResource> = lazy {
      StringResource("string:areaWidth", "areaWidth", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2031, 25),
      ))
    }

public val Res.string.areaWidth: StringResource by areaWidthLazy

/**
 * Apart from area, the area records run in declaration order from areaHeight at 1904 to area_size,
 * whose last byte is 2179.
 */
private val area_closeLazy: Lazy<StringResource> = lazy {
      StringResource("string:area_close", "area_close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2057, 34),
      ))
    }

public val Res.string.area_close: StringResource by area_closeLazy

private val area_farLazy: Lazy<StringResource> = lazy {
      StringResource("string:area_far", "area_far", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2092, 28),
      ))
    }

public val Res.string.area_far: StringResource by area_farLazy

private val area_positionLazy: Lazy<StringResource> = lazy {
      StringResource("string:area_position", "area_position", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2121, 33),
      ))
    }

public val Res.string.area_position: StringResource by area_positionLazy

private val area_sizeLazy: Lazy<StringResource> = lazy {
      StringResource("string:area_size", "area_size", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2155, 25),
      ))
    }

public val Res.string.area_size: StringResource by area_sizeLazy

/**
 * back and area are the two smallest records here, 20 bytes each; back runs 2202 to 2221, just
 * after area's 2181 to 2200.
 */
private val backLazy: Lazy<StringResource> = lazy {
      StringResource("string:back", "back", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2202, 20),
      ))
    }

public val Res.string.back: StringResource by backLazy

/**
 * bounding_box, 40 bytes from 2223, ends at byte 2262; camera_advanced_settings starts at 2264.
 */
private val bounding_boxLazy: Lazy<StringResource> = lazy {
      StringResource("string:bounding_box", "bounding_box", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2223, 40),
      ))
    }

public val Res.string.bounding_box: StringResource by bounding_boxLazy

/**
 * The camera records from advanced_settings through alarm_type_output are contiguous in
 * declaration order, 2264 to 2497 (2458 + 40 - 1).
 */
private val camera_advanced_settingsLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_advanced_settings", "camera_advanced_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2264, 56),
      ))
    }

public val Res.string.camera_advanced_settings: StringResource by camera_advanced_settingsLazy

private val camera_alarm_mode_inputLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_alarm_mode_input", "camera_alarm_mode_input", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2321, 47),
      ))
    }

public val Res.string.camera_alarm_mode_input: StringResource by camera_alarm_mode_inputLazy

private val camera_alarm_mode_outputLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_alarm_mode_output", "camera_alarm_mode_output", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2369, 48),
      ))
    }

public val Res.string.camera_alarm_mode_output: StringResource by camera_alarm_mode_outputLazy

private val camera_alarm_type_inputLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_alarm_type_input", "camera_alarm_type_input", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2418, 39),
      ))
    }

public val Res.string.camera_alarm_type_input: StringResource by camera_alarm_type_inputLazy

private val camera_alarm_type_outputLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_alarm_type_output", "camera_alarm_type_output", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2458, 40),
      ))
    }

public val Res.string.camera_alarm_type_output: StringResource by camera_alarm_type_outputLazy

/**
 * fps covers 2499 to 2532; the next record in the file is camera_mirrored at 2534, not the
 * camera_mirror declared after this.
 */
private val camera_fpsLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_fps", "camera_fps", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2499, 34),
      ))
    }

public val Res.string.camera_fps: StringResource by camera_fpsLazy

/**
 * camera_mirror lives at 2578, after camera_mirrored's 43 bytes from 2534 end at byte 2576, the
 * same prefix-last order seen with area.
 */
private val camera_mirrorLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_mirror", "camera_mirror", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2578, 29),
      ))
    }

public val Res.string.camera_mirror: StringResource by camera_mirrorLazy

private val camera_mirroredLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_mirrored", "camera_mirrored", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2534, 43),
      ))
    }

public val Res.string.camera_mirrored: StringResource by camera_mirroredLazy

private val camera_positionLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_position", "camera_position", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2608, 43),
      ))
    }

public val Res.string.camera_position: StringResource by camera_positionLazy

private val camera_resolutionLazy: Lazy<StringResource> = lazy {
      StringResource("string:camera_resolution", "camera_resolution", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2652, 41),
      ))
    }

public val Res.string.camera_resolution: StringResource by camera_resolutionLazy

/**
 * cancel is its own record at 2694 to 2715; clone_template_cancel and confirm_exit_cancel have
 * separate records, so editing one text leaves the others unchanged.
 */
private val cancelLazy: Lazy<StringResource> = lazy {
      StringResource("string:cancel", "cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2694, 22),
      ))
    }

public val Res.string.cancel: StringResource by cancelLazy

private val cgu_checkboxLazy: Lazy<StringResource> = lazy {
      StringResource("string:cgu_checkbox", "cgu_checkbox", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2717, 64),
      ))
    }

public val Res.string.cgu_checkbox: StringResource by cgu_checkboxLazy

/**
 * The two change_password records sit back to back, 2782 to 2831 and 2833 to 2899.
 */
private val change_password_buttonLazy: Lazy<StringResource> = lazy {
      StringResource("string:change_password_button", "change_password_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2782, 50),
      ))
    }

public val Res.string.change_password_button: StringResource by change_password_buttonLazy

private val change_password_descriptionLazy: Lazy<StringResource> = lazy {
      StringResource("string:change_password_description", "change_password_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2833, 67),
      ))
    }

public val Res.string.change_password_description: StringResource by change_password_descriptionLazy

/**
 * The four clone_template records are contiguous in declaration order, from 2901 to 3124, since
 * title's 52 bytes start at 3073.
 */
private val clone_template_cancelLazy: Lazy<StringResource> = lazy {
      StringResource("string:clone_template_cancel", "clone_template_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2901, 37),
      ))
    }

public val Res.string.clone_template_cancel: StringResource by clone_template_cancelLazy

private val clone_template_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:clone_template_confirm", "clone_template_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2939, 38),
      ))
    }

public val Res.string.clone_template_confirm: StringResource by clone_template_confirmLazy

/**
 * content, 94 bytes, is the largest clone_template record; its range 2978 to 3071 leaves a
 * one-byte gap before title at 3073.
 */
private val clone_template_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:clone_template_content", "clone_template_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2978, 94),
      ))
    }

public val Res.string.clone_template_content: StringResource by clone_template_contentLazy

private val clone_template_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:clone_template_title", "clone_template_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3073, 52),
      ))
    }

public val Res.string.clone_template_title: StringResource by clone_template_titleLazy

/**
 * close (3126 to 3146) and company (3148 to 3174) come straight after the clone_template group.
 */
private val closeLazy: Lazy<StringResource> = lazy {
      StringResource("string:close", "close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3126, 21),
      ))
    }

public val Res.string.close: StringResource by closeLazy

private val companyLazy: Lazy<StringResource> = lazy {
      StringResource("string:company", "company", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3148, 27),
      ))
    }

public val Res.string.company: StringResource by companyLazy

/**
 * configuration spans 3176 to 3216; the following record at 3218 is confirm_delete_content, while
 * confirm itself is stored at the very end.
 */
private val configurationLazy: Lazy<StringResource> = lazy {
      StringResource("string:configuration", "configuration", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3176, 41),
      ))
    }

public val Res.string.configuration: StringResource by configurationLazy

/**
 * Declared right after configuration but stored last, at 3563 to 3589 (3563 + 27 - 1), after a
 * one-byte gap following confirm_exit_title's last byte, 3561.
 */
private val confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm", "confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3563, 27),
      ))
    }

public val Res.string.confirm: StringResource by confirmLazy

/**
 * confirm_delete content then title, 3218 to 3348, in declaration order.
 */
private val confirm_delete_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm_delete_content", "confirm_delete_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3218, 86),
      ))
    }

public val Res.string.confirm_delete_content: StringResource by confirm_delete_contentLazy

private val confirm_delete_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm_delete_title", "confirm_delete_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3305, 44),
      ))
    }

public val Res.string.confirm_delete_title: StringResource by confirm_delete_titleLazy

/**
 * The four confirm_exit records run from 3350 to 3561 in declaration order; content, at 88 bytes,
 * is the largest of them.
 */
private val confirm_exit_cancelLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm_exit_cancel", "confirm_exit_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3350, 35),
      ))
    }

public val Res.string.confirm_exit_cancel: StringResource by confirm_exit_cancelLazy

private val confirm_exit_confirmLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm_exit_confirm", "confirm_exit_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3386, 36),
      ))
    }

public val Res.string.confirm_exit_confirm: StringResource by confirm_exit_confirmLazy

private val confirm_exit_contentLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm_exit_content", "confirm_exit_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3423, 88),
      ))
    }

public val Res.string.confirm_exit_content: StringResource by confirm_exit_contentLazy

/**
 * title's 50 bytes from 3512 end at byte 3561, and only confirm's record lies beyond it.
 */
private val confirm_exit_titleLazy: Lazy<StringResource> = lazy {
      StringResource("string:confirm_exit_title", "confirm_exit_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3512, 50),
      ))
    }

public val Res.string.confirm_exit_title: StringResource by confirm_exit_titleLazy

/**
 * Carries the internal API marker, so any caller needs its own opt-in. It puts all 64 strings
 * declared above into the caller's map, never clears it, and put replaces whatever entry already
 * sits under a key.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each value is read through its property, so one call forces every lazy block in this file to
  // run, building all 64 StringResource objects at once.
  map.put("add_image", Res.string.add_image)
  map.put("add_template", Res.string.add_template)
  map.put("alarm_settings_setting_request", Res.string.alarm_settings_setting_request)
  map.put("alarm_type_documentation_link", Res.string.alarm_type_documentation_link)
  map.put("alarm_type_input_configuration_instruction", Res.string.alarm_type_input_configuration_instruction)
  map.put("alarm_type_input_mr130_default", Res.string.alarm_type_input_mr130_default)
  map.put("alarm_type_input_mr130_default_description", Res.string.alarm_type_input_mr130_default_description)
  map.put("alarm_type_input_mr130_forced", Res.string.alarm_type_input_mr130_forced)
  map.put("alarm_type_input_mr130_forced_description", Res.string.alarm_type_input_mr130_forced_description)
  map.put("alarm_type_input_mr130_inverted", Res.string.alarm_type_input_mr130_inverted)
  map.put("alarm_type_input_mr130_inverted_description", Res.string.alarm_type_input_mr130_inverted_description)
  map.put("alarm_type_output_alarm_all_area", Res.string.alarm_type_output_alarm_all_area)
  map.put("alarm_type_output_alarm_autodiag", Res.string.alarm_type_output_alarm_autodiag)
  map.put("alarm_type_output_alarm_none", Res.string.alarm_type_output_alarm_none)
  map.put("alarm_type_output_areas", Res.string.alarm_type_output_areas)
  map.put("alarm_type_output_buzzer", Res.string.alarm_type_output_buzzer)
  map.put("alarm_type_output_buzzer_description", Res.string.alarm_type_output_buzzer_description)
  map.put("alarm_type_output_default", Res.string.alarm_type_output_default)
  map.put("alarm_type_output_default_description", Res.string.alarm_type_output_default_description)
  map.put("alarm_type_output_invert_output", Res.string.alarm_type_output_invert_output)
  map.put("alarm_type_output_label", Res.string.alarm_type_output_label)
  map.put("alarm_type_output_warning", Res.string.alarm_type_output_warning)
  map.put("alarm_type_output_warning_description", Res.string.alarm_type_output_warning_description)
  map.put("alarm_type_wiring_chart", Res.string.alarm_type_wiring_chart)
  map.put("an_error_occurred", Res.string.an_error_occurred)
  // area and areaHeight are distinct entries; map keys must match exactly, so case and underscores
  // in the key count.
  map.put("area", Res.string.area)
  map.put("areaHeight", Res.string.areaHeight)
  map.put("areaHorizontalOffset", Res.string.areaHorizontalOffset)
  map.put("areaVerticalOffset", Res.string.areaVerticalOffset)
  map.put("areaWidth", Res.string.areaWidth)
  map.put("area_close", Res.string.area_close)
  map.put("area_far", Res.string.area_far)
  map.put("area_position", Res.string.area_position)
  map.put("area_size", Res.string.area_size)
  map.put("back", Res.string.back)
  map.put("bounding_box", Res.string.bounding_box)
  map.put("camera_advanced_settings", Res.string.camera_advanced_settings)
  map.put("camera_alarm_mode_input", Res.string.camera_alarm_mode_input)
  map.put("camera_alarm_mode_output", Res.string.camera_alarm_mode_output)
  map.put("camera_alarm_type_input", Res.string.camera_alarm_type_input)
  map.put("camera_alarm_type_output", Res.string.camera_alarm_type_output)
  map.put("camera_fps", Res.string.camera_fps)
  // camera_mirror and camera_mirrored, like area and confirm, are separate keys even though one is
  // a prefix of the other; each maps to its own record.
  map.put("camera_mirror", Res.string.camera_mirror)
  map.put("camera_mirrored", Res.string.camera_mirrored)
  map.put("camera_position", Res.string.camera_position)
  map.put("camera_resolution", Res.string.camera_resolution)
  map.put("cancel", Res.string.cancel)
  map.put("cgu_checkbox", Res.string.cgu_checkbox)
  map.put("change_password_button", Res.string.change_password_button)
  map.put("change_password_description", Res.string.change_password_description)
  map.put("clone_template_cancel", Res.string.clone_template_cancel)
  map.put("clone_template_confirm", Res.string.clone_template_confirm)
  map.put("clone_template_content", Res.string.clone_template_content)
  map.put("clone_template_title", Res.string.clone_template_title)
  map.put("close", Res.string.close)
  map.put("company", Res.string.company)
  map.put("configuration", Res.string.configuration)
  // The entries here follow declaration order, confirm among them, whatever order the records take
  // in the file.
  map.put("confirm", Res.string.confirm)
  map.put("confirm_delete_content", Res.string.confirm_delete_content)
  map.put("confirm_delete_title", Res.string.confirm_delete_title)
  map.put("confirm_exit_cancel", Res.string.confirm_exit_cancel)
  map.put("confirm_exit_confirm", Res.string.confirm_exit_confirm)
  map.put("confirm_exit_content", Res.string.confirm_exit_content)
  // The last entry. A new string needs its lazy holder, its property and a line here; without the
  // line it can be read by property but not found by key.
  map.put("confirm_exit_title", Res.string.confirm_exit_title)
}
