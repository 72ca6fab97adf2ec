/*
 * A ticket the user holds, parsed with Moshi, whose status is worked out from its expiry and
 * activation date. It goes into a Parcel as JSON: writeToParcel writes the ticket through a lazily
 * built adapter and CREATOR reads it back with the same adapter, so the two must stay in step. The
 * barcode is marked transient, so Moshi skips it and it is lost when the ticket passes through a
 * Parcel.
 */
package com.fensanix.features.tickets.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link
import com.fensanix.features.coverage.api.Coverage
import com.fensanix.features.verification.api.VerificationRequirement
import com.fensanix.framework.util.serialiser.JsonConverter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

enum class TicketStatus { ACTIVE, INACTIVE, EXPIRED }

/** A ticket the user holds (HAL: its links and embedded topups, words, passengers, coverage, barcode). */
@JsonClass(generateAdapter = true)
class UserTicket(
    val id: String,
    val expiry: DateTime,
    val activationDate: DateTime?,
    val purchaseDate: DateTime,
    val purchasePrice: Int,
    val originalQuantity: Int,
    val remainingQuantity: Int,
    val passengers: String? = null,
    @Json(name = "_links") val links: UserTicketLinks = UserTicketLinks(),
    @Json(name = "_embedded") val embeds: UserTicketEmbeds = UserTicketEmbeds()
) : Parcelable {

    /** Expired once the expiry has passed; otherwise active once activated. */
    fun getStatusForTicket(): TicketStatus = when {
        // Expiry is checked first, so an activated ticket whose expiry is now or past is EXPIRED.
        // For example, a ticket activated yesterday that expired an hour ago gives EXPIRED, not
        // ACTIVE.
        !expiry.isAfterNow -> TicketStatus.EXPIRED
        activationDate == null -> TicketStatus.INACTIVE
        else -> TicketStatus.ACTIVE
    }

    /**
     * Read from the links, unlike Topup, which reads its requirements from the embeds.
     */
    fun getVerificationRequirements(): ArrayList<VerificationRequirement>? = links.verificationRequirements

    override fun describeContents() = 0

    /**
     * The whole ticket is written as one JSON string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(adapter.toJson(this))

    companion object {
        // Lazy, so the Moshi instance with JsonConverter's adapters is built once, the first time
        // a ticket is written to or read from a Parcel.
        private val adapter by lazy { JsonConverter.addAdapters(Moshi.Builder()).build().adapter(UserTicket::class.java) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserTicket> {
            // Both the string and the parsed ticket are asserted non-null, so a parcel not written
            // by writeToParcel throws here.
            override fun createFromParcel(source: Parcel) = adapter.fromJson(source.readString()!!)!!
            override fun newArray(size: Int) = arrayOfNulls<UserTicket>(size)
        }
    }
}

class UserTicketLinks(
    val activate: Link? = null,
    @Json(name = "verification_requirement") val verificationRequirements: ArrayList<VerificationRequirement> = arrayListOf(),
    @Json(name = "verified_image") val verifiedImage: Link? = null,
    val voucher: Link? = null
)

/**
 * Every list defaults to empty, so a response without one of these embeds still parses; barcode is
 * never filled from JSON.
 */
class UserTicketEmbeds(
    @Json(name = "topup") val topups: ArrayList<Topup> = arrayListOf(),
    @Json(name = "word") val words: ArrayList<Word> = arrayListOf(),
    @Json(name = "passenger_class") val passengerClasses: ArrayList<PassengerClass> = arrayListOf(),
    @Json(name = "activate_schedule") val activateSchedule: UserTicketActivateSchedule? = null,
    val coverage: Coverage? = null,
    @Transient val barcode: UserTicketBarcode? = null
)

class UserTicketActivateSchedule(val schedule: String?)

/** A ticket's barcode, from one of the barcode providers. */
abstract class UserTicketBarcode

/**
 * A barcode from the ticketer provider, whose keys each carry a start and an end time.
 */
class TicketerBarcode(
    val userId: String,
    val ticketId: String,
    val validFrom: DateTime,
    val payload: String,
    val signature: String,
    val keys: ArrayList<TicketerBarcodeKey>
) : UserTicketBarcode()

class TicketerBarcodeKey(val start: DateTime, val end: DateTime, val key: String)

class InitBarcode(val payload: String? = null) : UserTicketBarcode()

class Word(val start: DateTime, val end: DateTime, val word: String)

class PassengerClass(val id: String, val quantity: Int, val name: String)
