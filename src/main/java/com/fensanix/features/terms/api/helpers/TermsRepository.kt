/*
 * Reads the current terms from the API and records acceptance both on the server and in
 * TermsPreference.
 */
package com.fensanix.features.terms.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.features.terms.api.Terms
import com.fensanix.features.terms.api.preference.TermsPreference
import javax.inject.Inject

class TermsRepository @Inject constructor(
    private val api: TermsApiService,
    private val prefs: TermsPreference
) {
    suspend fun getTerms(): ApiResponse<Terms> = api.getTerms()

    /** Records [version] as accepted, telling the API through [acceptLink] when there is one. */
    suspend fun record(version: String, acceptLink: String? = null) {
        // The server is told first; the version is saved locally after that call returns, and with
        // no link only the local copy is updated.
        if (!acceptLink.isNullOrEmpty()) api.accept(acceptLink)
        prefs.version = version
    }

    fun lastAccepted(): String? = prefs.version
}
