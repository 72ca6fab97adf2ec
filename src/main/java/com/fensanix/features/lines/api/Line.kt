package com.fensanix.features.lines.api

import com.fensanix.api.Link
import com.squareup.moshi.Json

/** A line of the network. */
open class Line(
    val href: String = "",
    val name: String? = null,
    val title: String? = null,
    @Json(name = "_links") val links: LineLinks? = null
)

class LineLinks(val shape: Link? = null)
