package com.fensanix.features.cards.api

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.fensanix.api.Links
import com.fensanix.features.checkout.api.CardType
import com.fensanix.framework.util.resolveColor
import com.fensanix.puffin.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Representation of a user stored card.
 *
 * @param id the unique ID for each card
 * @param token the card token
 * @param brand the [CardType] of the card (Visa, Mastercard, etc.)
 * @param expiryMonth the expiry month of the card
 * @param expiryYear the four-digit expiry year
 * @param last4 the last four digits of the card PAN for identification
 * @param paymentProvider identifies the payment provider of the card
 * @param links linked resources, including the canonical href
 *
 */
@JsonClass(generateAdapter = true)
open class PaymentMethodCard(
    @Json(name="id")
    var id: String,
    @Json(name="token")
    var token: String,
    @Json(name="brand")
    var brand: CardType = CardType.UNKNOWN,
    @Json(name="expiryMonth")
    var expiryMonth: Int,
    @Json(name="expiryYear")
    var expiryYear: Int,
    @Json(name="last4")
    var last4: String,
    @Json(name="providerId")
    var paymentProvider: String,
    @Json(name="_links")
    var links: Links = Links()
): Parcelable {
    val href: String get() = links.self.href

    /**
     * Utility function for determining whether this card has expired (before now)
     *
     * @return a [Boolean] indicating whether the card has expired
     */
    open fun isExpired(): Boolean {
        return try {
            // An out-of-range month or year makes these setters throw; the catch treats that card
            // as expired.
            val expiryDate = LocalDate.now()
                .withYear(expiryYear)
                .withMonthOfYear(expiryMonth)
                .dayOfMonth().withMaximumValue()
            expiryDate.isBefore(LocalDate.now())
        } catch (exception: Exception) {
            // Catch all if cannot parse the expiry, treat as expired and continue
            true
        }
    }

    /**
     * Helper function to create a string representation of the card data for showing in UI
     */
    open fun getDisplayString(context: Context): CharSequence {
        // Assumes a four-digit year; month 3 and year 2027 give "03/27".
        val expiryDate = "${String.format(Locale.US, "%02d", expiryMonth)}/${
            expiryYear.toString().substring(2)
        }"
        val basket = String.format(context.getString(R.string.activity_basket_number_expiry), last4, expiryDate)

        val spannable = SpannableStringBuilder(basket)
        val textColor = R.attr.text_base1_primary.resolveColor(context)
        // The expiry date turns to the error colour only when the card is expired, while the last
        // four digits always use the normal text colour.
        val expiredColor = if (isExpired()) {
            R.attr.error_primary.resolveColor(context)
        } else {
            textColor
        }

        try {
            // indexOf finds the first match and gives -1 when absent; a -1 start makes setSpan
            // throw, which returns the unstyled text below.
            var index = basket.indexOf(last4)
            spannable.setSpan(
                ForegroundColorSpan(textColor), index, index + last4.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), index, index + last4.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            index = basket.indexOf(expiryDate)
            spannable.setSpan(
                ForegroundColorSpan(expiredColor), index, index + expiryDate.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), index, index + expiryDate.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
            return basket
        }

        return spannable
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the exact order createFromParcel reads them, so both must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(token)
        // The brand travels as its enum name and is restored with valueOf, so it must match a
        // CardType constant on read.
        out.writeString(brand.name)
        out.writeInt(expiryMonth)
        out.writeInt(expiryYear)
        out.writeString(last4)
        out.writeString(paymentProvider)
        out.writeParcelable(links, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodCard> =
            object : Parcelable.Creator<PaymentMethodCard> {
                override fun createFromParcel(source: Parcel): PaymentMethodCard {
                    // Every string is required; a null read throws rather than building a partial
                    // card.
                    return PaymentMethodCard(
                        source.readString()!!,
                        source.readString()!!,
                        CardType.valueOf(source.readString()!!),
                        source.readInt(),
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readParcelable<Links>(PaymentMethodCard::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<PaymentMethodCard?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
