/*
 * Drives ConfigLoader with small JSON configs that differ only in version and bounding-box top.
 * Each test writes them to its own fresh temporary folder.
 */
package com.fensanix.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** ConfigLoader's rules: one default, only strictly newer versions are loaded or saved. */
class ConfigLoaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun json(version: Int, top: Float = 54f) =
        """{"version":$version,"centre":{"type":"Point","coordinates":[-1.08,53.96]},"boundingBox":{"top":$top,"right":-1,"bottom":53.9,"left":-1.15}}"""

    /**
     * Every loader here starts from a default of the given version, so each test compares against
     * a known active version.
     */
    private fun loader(version: Int) = ConfigLoader().apply { loadDefaults(json(version).byteInputStream()) }

    @Test
    fun theDefaultIsSetOnceAndNeededBeforeUse() {
        assertThrows(IllegalStateException::class.java) { ConfigLoader().config }
        val loader = loader(1)
        assertThrows(IllegalStateException::class.java) { loader.loadDefaults(json(2).byteInputStream()) }
        assertEquals(1, loader.config.version)
    }

    @Test
    fun saveWritesOnlyNewerVersionsAndSetMakesThemActive() {
        val dir = folder.root
        val loader = loader(3)
        // Version 3 equals the active default, so save writes nothing. Version 5 is newer, so it
        // writes both config.json and config-5.json, yet 3 stays active until set is true.
        loader.save(dir, json(3))
        assertFalse(File(dir, "config.json").exists())

        loader.save(dir, json(5))
        assertTrue(File(dir, "config.json").exists() && File(dir, "config-5.json").exists())
        assertEquals(3, loader.config.version)

        loader.save(dir, json(5, top = 60f), set = true)
        assertEquals(5, loader.config.version)
        assertEquals(60f, loader.config.boundingBox.top)
    }

    @Test
    fun loadTakesOnlyANewerSavedVersionAndSkipsBadFiles() {
        val dir = folder.root
        File(dir, "config.json").writeText(json(2))
        File(dir, "config-4.json").writeText(json(4))
        File(dir, "config-9.json").writeText("{not json")

        val loader = loader(3)
        // config.json holds version 2, older than the active 3, so load(dir) changes nothing.
        // load(dir, 9) hits the unparsable file and keeps 3. load(dir, 4) finds a readable newer
        // version and switches to it.
        loader.load(dir)
        assertEquals(3, loader.config.version)
        loader.load(dir, 9)
        assertEquals(3, loader.config.version)
        loader.load(dir, 4)
        assertEquals(4, loader.config.version)
    }
}
