package com.fensanix.user

import com.fensanix.di.appComponent
import com.fensanix.databinding.ActivityWhatsNewBinding
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import stubs.api.ApiStandInRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J23: the releases screen lists the stand-in's releases; leaving it records the newest as seen. */
@RunWith(RobolectricTestRunner::class)
class ReleasesTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    @Test
    fun listsReleasesAndRecordsTheNewestAsSeen() {
        val controller = Robolectric.buildActivity(ReleasesActivity::class.java).setup()
        val list = (controller.get().binding as ActivityWhatsNewBinding).releases
        waitUntil { list.adapter!!.itemCount == 2 }

        controller.pause()
        val seen = controller.get().appComponent().whatsNewComponent().preferences().lastReleaseSeen()
        assertEquals(DateTime.parse("2026-12-01T09:00:00Z").millis, seen.millis)
    }
}
