/*
 * Checks the config's life cycle at start. The component first serves the bundled default: version
 * 1, with passengerDisruptions off. The update fetched from the server of ApiStandInRule is then
 * saved to disk, and the components are re-created with version 2. The test waits by polling
 * MooseComponent.instance for a new identity while idling the main looper, because the answer
 * arrives on another thread and is handled on the main thread. A fresh ConfigLoader then shows
 * that running loadDefaults before load leaves the saved file's values active.
 */
package com.fensanix.config

import android.os.Looper
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.mooseComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandInRule
import java.io.File

/** The app starts on its bundled config, then checkForUpdates takes the stand-in's config and operator. */
@RunWith(RobolectricTestRunner::class)
class ConfigStartTest {
    companion object {
        /**
         * One server for the whole class, started before the first test and stopped after the
         * last, as a ClassRule is.
         */
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    @Test
    fun startLoadsTheBundledConfigThenSavesTheUpdate() {
        val app = RuntimeEnvironment.getApplication()
        // Kept so the loop below can tell the re-created component by reference identity (===)
        // rather than by equal contents.
        val started = MooseComponent.instance
        // The bundled default is active until the update's answer is handled on the main thread.
        assertEquals(1, mooseComponent().config().version)
        assertEquals(false, mooseComponent().config().features().get<Boolean>(ConfigFeatureKey.passengerDisruptions))

        // The update re-creates the components once both saves are done.
        val deadline = System.currentTimeMillis() + 10_000
        // Gives up after 10 s without failing here, so a timeout surfaces in the file and version
        // asserts below. Each pass runs posted main-thread work, then sleeps 20 ms so the worker
        // thread can progress.
        while (MooseComponent.instance === started && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(File(app.filesDir, "config.json").exists())
        assertTrue(File(app.filesDir, "config-2.json").exists())
        val active = mooseComponent().config()
        assertEquals(2, active.version)
        assertEquals(true, active.features().get<Boolean>(ConfigFeatureKey.passengerDisruptions))
        assertEquals(54.20f, active.boundingBox.top)

        // A restart: a new loader reads the bundled default, then the saved file with the operator's bounding box.
        val restarted = ConfigLoader().apply {
            // Defaults are read first and the saved files second, so the later load is expected to
            // replace the bundled values, giving version 2 and the saved bounding box.
            loadDefaults(app.resources.openRawResource(com.fensanix.R.raw.config_default))
            load(app.filesDir)
        }
        assertEquals(2, restarted.config.version)
        assertEquals(54.20f, restarted.config.boundingBox.top)
        assertEquals(-1.40f, restarted.config.boundingBox.left)
    }
}
