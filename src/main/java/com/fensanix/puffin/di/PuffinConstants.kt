package com.fensanix.puffin.di

/** Ticketing settings of this app build. */
object PuffinConstants {
    /** Whether checkout offers Google Pay. */
    var googlePay: Boolean = true

    /** The Stripe publishable key (a test key: Google Pay's test environment). */
    var stripe: String = "pk_test_placeholder"
}
