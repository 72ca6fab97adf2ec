/*
 * String helpers for opening a URL in a viewer app, bolding a search term inside display text, and
 * wrapping an href as a Link.
 */
package com.fensanix.framework.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.fensanix.api.model.Link

/** Opens the URL in the browser. */
fun String.openUrl(context: Context) {
    // `NEW_TASK` lets this start from a non-activity context. If no app can handle the URL,
    // `startActivity` throws `ActivityNotFoundException`.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The text with every occurrence of [term] (any case) in bold. */
fun String?.highlight(term: String?): CharSequence {
    // Null text becomes empty, so the result can be bound to a view directly.
    val text = SpannableString(this ?: "")
    // An empty term would match at the same index forever, so the plain text is returned.
    if (term.isNullOrEmpty()) return text
    var start = text.indexOf(term, ignoreCase = true)
    while (start >= 0) {
        text.setSpan(StyleSpan(Typeface.BOLD), start, start + term.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The next search starts at the end of the last match, so matches never overlap; for
        // example, "aaa" with the term "aa" bolds only characters 0 to 2.
        start = text.indexOf(term, start + term.length, ignoreCase = true)
    }
    return text
}

/** The href as a link (null stays null). */
fun String?.toLink(): Link? = this?.let { Link(it) }

/**
 * The JVM name keeps this apart from the nullable form, whose compiled signature would otherwise
 * be the same.
 */
@JvmName("toLinkOf")
fun String.toLink(): Link = Link(this)
