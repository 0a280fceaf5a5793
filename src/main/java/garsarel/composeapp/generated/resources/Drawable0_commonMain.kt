/*
 * Defines one lazily created drawable resource per image, each pointing at a single file under a
 * shared resource directory, and exposes each one as an extension property on Res.drawable. Each
 * private Lazy holds the DrawableResource and the public property delegates to it, so nothing is
 * built until a property is first read. The collector function at the end reads every property in
 * turn, which forces all the lazies, and copies the results into a caller-supplied map keyed by
 * bare name; Res.allDrawableResources is filled this way. For every entry, the property name, the
 * id after "drawable:" and the file stem are the same.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package garsarel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix for every item path. The template joins it directly to "drawable/...", so it must keep
 * its trailing slash; for example bg_home resolves to
 * "composeResources/garsarel.composeapp.generated.resources/drawable/bg_home.webp".
 */
private const val MD: String = "composeResources/garsarel.composeapp.generated.resources/"

/**
 * The id passed first carries a "drawable:" type prefix, while the collector keys drop it. The set
 * holds one item with an empty qualifier set, so the same file serves every configuration; a
 * variant for a specific qualifier would be a further ResourceItem in this set. The two trailing
 * arguments are -1 for every item here.
 */
private val bg_homeLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:bg_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_home.webp", -1, -1),
      ))
    }

/**
 * Delegating to the Lazy means the first read builds the resource and later reads return that same
 * instance. Kotlin's default lazy is synchronized, so concurrent first reads still build it only
 * once.
 */
public val Res.drawable.bg_home: DrawableResource by bg_homeLazy

private val bg_initLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:bg_init", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_init.webp", -1, -1),
      ))
    }

public val Res.drawable.bg_init: DrawableResource by bg_initLazy

private val blaxtairLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:blaxtair", setOf(
        ResourceItem(setOf(), "${MD}drawable/blaxtair.webp", -1, -1),
      ))
    }

public val Res.drawable.blaxtair: DrawableResource by blaxtairLazy

/**
 * Paths keep their file extension, and these items mix .xml, .webp and .png files; the extension
 * in the path is the only place the format appears here.
 */
private val ctaLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:cta", setOf(
        ResourceItem(setOf(), "${MD}drawable/cta.xml", -1, -1),
      ))
    }

public val Res.drawable.cta: DrawableResource by ctaLazy

private val emptyLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/empty.png", -1, -1),
      ))
    }

public val Res.drawable.empty: DrawableResource by emptyLazy

private val home_bottomLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:home_bottom", setOf(
        ResourceItem(setOf(), "${MD}drawable/home_bottom.webp", -1, -1),
      ))
    }

public val Res.drawable.home_bottom: DrawableResource by home_bottomLazy

private val home_logo_sloganLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:home_logo_slogan", setOf(
        ResourceItem(setOf(), "${MD}drawable/home_logo_slogan.xml", -1, -1),
      ))
    }

public val Res.drawable.home_logo_slogan: DrawableResource by home_logo_sloganLazy

private val home_middleLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:home_middle", setOf(
        ResourceItem(setOf(), "${MD}drawable/home_middle.webp", -1, -1),
      ))
    }

public val Res.drawable.home_middle: DrawableResource by home_middleLazy

/**
 * These three entries differ only in name and file: each is a resource of its own, not a qualifier
 * variant of one resource.
 */
private val input_mr130_defaultLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:input_mr130_default", setOf(
        ResourceItem(setOf(), "${MD}drawable/input_mr130_default.png", -1, -1),
      ))
    }

public val Res.drawable.input_mr130_default: DrawableResource by input_mr130_defaultLazy

private val input_mr130_forcedLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:input_mr130_forced", setOf(
        ResourceItem(setOf(), "${MD}drawable/input_mr130_forced.png", -1, -1),
      ))
    }

public val Res.drawable.input_mr130_forced: DrawableResource by input_mr130_forcedLazy

private val input_mr130_invertedLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:input_mr130_inverted", setOf(
        ResourceItem(setOf(), "${MD}drawable/input_mr130_inverted.png", -1, -1),
      ))
    }

public val Res.drawable.input_mr130_inverted: DrawableResource by input_mr130_invertedLazy

private val linuxLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:linux", setOf(
        ResourceItem(setOf(), "${MD}drawable/linux.webp", -1, -1),
      ))
    }

public val Res.drawable.linux: DrawableResource by linuxLazy

private val logo_blaxtairLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:logo_blaxtair", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo_blaxtair.webp", -1, -1),
      ))
    }

public val Res.drawable.logo_blaxtair: DrawableResource by logo_blaxtairLazy

private val macLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:mac", setOf(
        ResourceItem(setOf(), "${MD}drawable/mac.webp", -1, -1),
      ))
    }

public val Res.drawable.mac: DrawableResource by macLazy

private val mainLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:main", setOf(
        ResourceItem(setOf(), "${MD}drawable/main.webp", -1, -1),
      ))
    }

public val Res.drawable.main: DrawableResource by mainLazy

private val mode_fakeLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:mode_fake", setOf(
        ResourceItem(setOf(), "${MD}drawable/mode_fake.webp", -1, -1),
      ))
    }

public val Res.drawable.mode_fake: DrawableResource by mode_fakeLazy

private val output_areasLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:output_areas", setOf(
        ResourceItem(setOf(), "${MD}drawable/output_areas.png", -1, -1),
      ))
    }

public val Res.drawable.output_areas: DrawableResource by output_areasLazy

private val output_buzzerLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:output_buzzer", setOf(
        ResourceItem(setOf(), "${MD}drawable/output_buzzer.png", -1, -1),
      ))
    }

public val Res.drawable.output_buzzer: DrawableResource by output_buzzerLazy

private val output_defaultLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:output_default", setOf(
        ResourceItem(setOf(), "${MD}drawable/output_default.png", -1, -1),
      ))
    }

public val Res.drawable.output_default: DrawableResource by output_defaultLazy

private val output_warningLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:output_warning", setOf(
        ResourceItem(setOf(), "${MD}drawable/output_warning.png", -1, -1),
      ))
    }

public val Res.drawable.output_warning: DrawableResource by output_warningLazy

private val overscan_bgLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:overscan_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/overscan_bg.webp", -1, -1),
      ))
    }

public val Res.drawable.overscan_bg: DrawableResource by overscan_bgLazy

/**
 * Adding a drawable needs both a Lazy and property pair like this one and a matching put in the
 * collector below. Without the put, Res.drawable still exposes the resource, but the name-keyed
 * map does not contain it.
 */
private val scan_areaLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:scan_area", setOf(
        ResourceItem(setOf(), "${MD}drawable/scan_area.xml", -1, -1),
      ))
    }

public val Res.drawable.scan_area: DrawableResource by scan_areaLazy

private val settings_alertLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:settings_alert", setOf(
        ResourceItem(setOf(), "${MD}drawable/settings_alert.xml", -1, -1),
      ))
    }

public val Res.drawable.settings_alert: DrawableResource by settings_alertLazy

private val windowsLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:windows", setOf(
        ResourceItem(setOf(), "${MD}drawable/windows.png", -1, -1),
      ))
    }

public val Res.drawable.windows: DrawableResource by windowsLazy

private val wiring_chartsLazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:wiring_charts", setOf(
        ResourceItem(setOf(), "${MD}drawable/wiring_charts.png", -1, -1),
      ))
    }

public val Res.drawable.wiring_charts: DrawableResource by wiring_chartsLazy

/**
 * Marked with the internal opt-in annotation, so callers must opt in, as the file-level OptIn
 * does. It only writes into the map it is given and returns nothing. Earlier contents of the map
 * stay unless a key collides, in which case put replaces the old value.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.bg_home here triggers its lazy, so after this function returns all 25
  // resources exist. Keys are the bare names; for example "bg_home" maps to the resource whose id
  // is "drawable:bg_home".
  map.put("bg_home", Res.drawable.bg_home)
  map.put("bg_init", Res.drawable.bg_init)
  map.put("blaxtair", Res.drawable.blaxtair)
  map.put("cta", Res.drawable.cta)
  map.put("empty", Res.drawable.empty)
  map.put("home_bottom", Res.drawable.home_bottom)
  map.put("home_logo_slogan", Res.drawable.home_logo_slogan)
  map.put("home_middle", Res.drawable.home_middle)
  map.put("input_mr130_default", Res.drawable.input_mr130_default)
  map.put("input_mr130_forced", Res.drawable.input_mr130_forced)
  map.put("input_mr130_inverted", Res.drawable.input_mr130_inverted)
  map.put("linux", Res.drawable.linux)
  map.put("logo_blaxtair", Res.drawable.logo_blaxtair)
  map.put("mac", Res.drawable.mac)
  map.put("main", Res.drawable.main)
  map.put("mode_fake", Res.drawable.mode_fake)
  map.put("output_areas", Res.drawable.output_areas)
  map.put("output_buzzer", Res.drawable.output_buzzer)
  map.put("output_default", Res.drawable.output_default)
  map.put("output_warning", Res.drawable.output_warning)
  map.put("overscan_bg", Res.drawable.overscan_bg)
  map.put("scan_area", Res.drawable.scan_area)
  map.put("settings_alert", Res.drawable.settings_alert)
  map.put("windows", Res.drawable.windows)
  // Last of the 25 puts. All keys are distinct, so no entry overwrites another within one call.
  map.put("wiring_charts", Res.drawable.wiring_charts)
}
