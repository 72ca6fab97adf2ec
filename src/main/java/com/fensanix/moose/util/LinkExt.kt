/*
 * Makes relative links absolute against FrameworkConstants.apiUrl. Any href beginning with "http"
 * is returned unchanged. Otherwise the API URL's trailing slashes and the href's leading slashes
 * are removed, and the two are joined with exactly one slash.
 */
package com.fensanix.moose.util

import com.fensanix.api.model.Link
import com.fensanix.framework.di.FrameworkConstants

/** The link with its href made absolute against the API URL. */
fun Link.toAbs(): Link =
    if (href.startsWith("http")) this else Link(FrameworkConstants.apiUrl.trimEnd('/') + "/" + href.trimStart('/'))

/**
 * Wraps the string in a Link first, so the same prefix rule applies.
 */
fun String.toAbsLink(): Link = Link(this).toAbs()
