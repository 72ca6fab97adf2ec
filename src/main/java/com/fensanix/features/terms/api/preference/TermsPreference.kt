/*
 * Keeps the last accepted terms version in a private preferences file. A null version means the
 * user has never accepted any terms, which is what accepted reports.
 */
package com.fensanix.features.terms.api.preference

import android.content.Context
import javax.inject.Inject

/** The version of the terms the user last accepted on this device. */
class TermsPreference @Inject constructor(context: Context) {
    private val preferences = context.getSharedPreferences("terms", Context.MODE_PRIVATE)

    var version: String?
        get() = preferences.getString("version", null)
        set(value) = preferences.edit().putString("version", value).apply()

    val accepted: Boolean
        get() = version != null
}
