/*
 * Parsed terms of use; the accept link is read from the HAL _links object and is null when none is
 * given.
 */
package com.fensanix.features.terms.api

import com.squareup.moshi.Json

/** The app's terms of use: [version] is recorded once accepted; [links] says where to accept them. */
class Terms(
    val version: String,
    val text: String? = null,
    @Json(name = "_links") val links: TermsLinks = TermsLinks()
)

class TermsLinks(val acceptLink: String? = null)
