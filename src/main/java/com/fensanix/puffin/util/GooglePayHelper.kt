/*
 * Asks Google Pay whether this device can pay with the listed card networks and auth methods, and
 * reports a single yes or no through the callback. The callback runs at once with false when the
 * feature flag is off, the request can't be built or no client is returned; otherwise it runs
 * later, from the isReadyToPay task listener.
 */
package com.fensanix.puffin.util

import android.content.Context
import com.fensanix.puffin.di.PuffinConstants
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

object GooglePayHelper {
    fun isGooglePayAvailable(context: Context, callback: (Boolean) -> Unit) {
        // With the flag off, no payments client is created.
        if (!PuffinConstants.googlePay) {
            callback(false)
            return
        }

        // A Stripe test key selects the Google Pay test environment
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(if (PuffinConstants.stripe.contains("test_")) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()

        val paymentsClient = Wallet.getPaymentsClient(context, walletOptions)

        val allowedAuthMethods = JSONArray().apply {
            put("PAN_ONLY")
            put("CRYPTOGRAM_3DS")
        }

        val allowedCardNetworks = JSONArray().apply {
            put("AMEX")
            put("DISCOVER")
            put("JCB")
            put("MASTERCARD")
            put("VISA")
        }

        val isReadyToPayJson = JSONObject().apply {
            put("allowedAuthMethods", allowedAuthMethods)
            put("allowedCardNetworks", allowedCardNetworks)
        }
        // A null request or a null client reports false, so the caller is not left waiting.
        IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())?.let { request ->

            paymentsClient?.isReadyToPay(request)?.addOnCompleteListener { task ->
                try {
                    // The && means task.result is read only after a successful task; a failure or
                    // a non-true result gives false.
                    callback(task.isSuccessful && task.result == true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            } ?: callback(false)
        } ?: run { callback(false) }
    }
}
