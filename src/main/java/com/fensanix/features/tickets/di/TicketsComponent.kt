/*
 * Fills the ticket screens' dependencies by hand from the PuffinComponent it was built with.
 * HeartbeatAboutActivity and ViewSingleTicketActivity receive their values through their
 * MembersInjector helpers. MyTicketListActivity receives them through plain property writes.
 * ExpiredTicketActivity receives nothing. Each inject must run before the activity reads those
 * fields.
 */
package com.fensanix.features.tickets.di

import com.fensanix.features.tickets.ui.activity.ExpiredTicketActivity
import com.fensanix.features.tickets.ui.activity.HeartbeatAboutActivity
import com.fensanix.features.tickets.ui.activity.HeartbeatAboutActivity_MembersInjector
import com.fensanix.features.tickets.ui.activity.MyTicketListActivity
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity_MembersInjector
import com.fensanix.puffin.di.PuffinComponent

/**
 * Builds a new component on every call. It holds no state beyond the PuffinComponent, so a
 * throwaway instance per injection works.
 */
fun ticketsComponent(puffin: PuffinComponent) = TicketsComponent(puffin)

/** The ticket screens' injections. */
class TicketsComponent(private val puffin: PuffinComponent) {
    fun inject(activity: ExpiredTicketActivity) {}

    fun inject(activity: HeartbeatAboutActivity) {
        HeartbeatAboutActivity_MembersInjector.injectHeartbeatPreferences(activity, puffin.heartbeatPreferences())
        HeartbeatAboutActivity_MembersInjector.injectTicketsDatabase(activity, puffin.ticketsDataSource())
        HeartbeatAboutActivity_MembersInjector.injectTicketsHelper(activity, puffin.ticketsHelper())
    }

    // Sets the four lateinit fields that MyTicketListActivity reads in onCreate. Any field left
    // unset would throw UninitializedPropertyAccessException at its first read.
    fun inject(activity: MyTicketListActivity) {
        activity.ticketsSource = puffin.ticketsDataSource()
        activity.ticketsHelper = puffin.ticketsHelper()
        activity.heartbeatPreferences = puffin.heartbeatPreferences()
        activity.userRepository = puffin.userRepository()
    }

    fun inject(activity: ViewSingleTicketActivity) {
        ViewSingleTicketActivity_MembersInjector.injectTicketsSource(activity, puffin.ticketsDataSource())
        ViewSingleTicketActivity_MembersInjector.injectTicketsHelper(activity, puffin.ticketsHelper())
        ViewSingleTicketActivity_MembersInjector.injectHeartbeatPreferences(activity, puffin.heartbeatPreferences())
        // The VerificationHelper from puffin goes into the field named pictureHelper.
        ViewSingleTicketActivity_MembersInjector.injectPictureHelper(activity, puffin.verificationHelper())
    }
}
