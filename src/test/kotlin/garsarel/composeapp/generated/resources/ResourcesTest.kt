package garsarel.composeapp.generated.resources

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.unit.Density
import java.util.Base64
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ResourceEnvironment
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.rememberResourceEnvironment

/**
 * Resolves every declared string, plural and drawable through the resources library, so a wrong
 * offset, a missing file or an undecodable picture fails here. The environment comes from a
 * headless composition in English: the system one asks AWT for the screen density, which fails
 * without a display, and English fixes the plural rules.
 */
class ResourcesTest {
    /**
     * Built once per instance. The default locale is restored even if building fails, so other
     * tests keep theirs.
     */
    private val env: ResourceEnvironment = run {
        val previous = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        try {
            lateinit var captured: ResourceEnvironment
            // A 1x1 scene runs the composable once to capture the environment; closing it frees
            // the scene.
            ImageComposeScene(1, 1) { captured = rememberResourceEnvironment() }.close()
            captured
        } finally {
            Locale.setDefault(previous)
        }
    }
    /**
     * Matches positional placeholders such as %1$s or %2$d; group 1 is the position.
     */
    private val placeholder = Regex("""%(\d+)\$[ds]""")

    /** Records of the values file, keyed "type|key", read independently of the offsets. */
    private val records: Map<String, String> = runBlocking {
        // The first line is a header. Each record reads "type|key|base64 value", and empty lines
        // such as a trailing one are skipped.
        Res.readBytes("values/strings.commonMain.cvr").decodeToString().lines().drop(1)
            .filter { it.isNotEmpty() }
            .associate { line -> line.split('|').let { "${it[0]}|${it[1]}" to it[2] } }
    }

    private fun decode(b64: String) = Base64.getDecoder().decode(b64).decodeToString()

    private fun args(text: String): Array<Any> {
        // The count is the highest position, not the number of matches: "%2$d" alone needs two
        // arguments, and "%1$s %1$s" needs one.
        val count = placeholder.findAll(text).maxOfOrNull { it.groupValues[1].toInt() } ?: 0
        return Array(count) { "<arg${it + 1}>" }
    }

    @Test
    fun everyStringResolvesToItsRecordAndSubstitutesArguments() = runBlocking<Unit> {
        // Equal counts catch a record without a generated accessor, or an accessor without a
        // record.
        assertEquals(records.keys.count { it.startsWith("string|") }, Res.allStringResources.size)
        for ((key, res) in Res.allStringResources) {
            val expected = decode(records.getValue("string|$key"))
            assertTrue(expected.isNotBlank(), key)
            assertEquals(expected, getString(env, res), key)
            val args = args(expected)
            if (args.isNotEmpty()) {
                val formatted = getString(env, res, *args)
                // Each distinct marker must appear, and no placeholder may survive formatting.
                args.forEach { assertTrue(formatted.contains(it as String), "$key: $formatted") }
                assertFalse(placeholder.containsMatchIn(formatted), key)
            }
        }
        // Numeric arguments exercise %d placeholders, which string markers do not.
        val progress = getString(env, Res.string.download_progress, 3, 7)
        assertTrue("3" in progress && "7" in progress, progress)
    }

    @Test
    fun everyPluralResolvesForOneAndOther() = runBlocking<Unit> {
        val declared = records.keys.count { it.startsWith("plurals|") }
        assertEquals(declared, Res.allPluralStringResources.size)
        for ((key, res) in Res.allPluralStringResources) {
            // A plural record is comma-separated "quantity:base64" forms. Quantity names are
            // lowercased to match "one" and "other".
            val forms = records.getValue("plurals|$key").split(',')
                .associate { it.substringBefore(':').lowercase() to decode(it.substringAfter(':')) }
            // Under English rules, 1 selects "one" and 5 selects "other". The quantity is also the
            // format argument, so every placeholder expects that number.
            for ((quantity, form) in listOf(1 to "one", 5 to "other")) {
                val expected = forms.getValue(form).replace(placeholder) { "$quantity" }
                assertEquals(expected, getPluralString(env, res, quantity, quantity), key)
            }
        }
    }

    @Test
    fun everyDrawableLoadsAndDecodes() = runBlocking<Unit> {
        // A fixed count, so adding or removing a drawable fails until this number is changed.
        assertEquals(25, Res.allDrawableResources.size)
        for ((key, res) in Res.allDrawableResources) {
            val bytes = getDrawableResourceBytes(env, res)
            assertTrue(bytes.isNotEmpty(), key)
            // Every placeholder is one shape covering its centre: a path for vectors, an opaque
            // centre pixel for bitmaps (a truncated or corrupt file decodes to transparent pixels).
            if (bytes[0] == '<'.code.toByte()) {
                val vector = bytes.decodeToImageVector(Density(1f))
                assertTrue(vector.defaultWidth.value > 0f && vector.defaultHeight.value > 0f, key)
                assertTrue((vector.root.single() as VectorPath).pathData.isNotEmpty(), key)
            } else {
                val bitmap = bytes.decodeToImageBitmap()
                val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.readPixels(it) }
                // Row-major index of the centre pixel: for a 4x3 bitmap, 3 / 2 * 4 + 4 / 2 = 6.
                val centre = pixels[bitmap.height / 2 * bitmap.width + bitmap.width / 2]
                // The top byte is alpha, so 0xFF means fully opaque.
                assertEquals(0xFF, centre ushr 24, key)
            }
        }
    }
}
