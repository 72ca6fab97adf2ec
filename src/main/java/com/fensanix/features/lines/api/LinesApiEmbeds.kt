/*
 * Shapes the lines list response: the embedded lines, which may be absent, and links to a future
 * or past network.
 */
package com.fensanix.features.lines.api

import com.fensanix.api.model.Link
import com.squareup.moshi.Json

class LinesApiEmbeds(@Json(name = "lines") var lines: List<Line>? = null)

/** A network change: the future network to preview, or the past one to go back to. */
class LinesApiLinks(
    @Json(name = "future") var future: Link? = null,
    @Json(name = "past") var past: Link? = null
)
