/*
 * Models a network line with its HAL links and embeds, and derives display values from them: the
 * combined name with linked lines, the operator name and the colours used to draw the line. Each
 * colour comes from the line's hex string when it is present and non-empty, else from a theme
 * attribute resolved through the given Context. The whole Line, including nested linked Line
 * objects, parcels as JSON through ParcelJson.
 */
package com.fensanix.features.lines.api

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import com.fensanix.api.model.Link
import com.fensanix.api.model.Colours
import com.google.android.material.R
import com.squareup.moshi.Json

/** A line of the network (HAL resource). Linked lines run as one service with it. */
class Line(
    @Json(name = "name") var name: String = "",
    @Json(name = "title") var title: String = "",
    @Json(name = "description") var description: String? = null,
    @Json(name = "colours") var colors: Colours? = null,
    @Json(name = "_links") var links: LineLinks = LineLinks(),
    @Json(name = "_embedded") var embeds: LineEmbeds = LineEmbeds()
) : Parcelable {
    val href: String get() = links.self.href
    val logoHref: String? get() = links.logo?.href
    val operatorName: String? get() = embeds.operator?.name
    val timetableLink: TimetableLink? get() = links.timetable
    val linkedLines: List<Line> get() = links.lines
    /**
     * The line's own name comes first, then each linked line in list order; for example, name "4"
     * with linked lines "4A" and "X4" gives "4 / 4A / X4".
     */
    val lineNameWithLinkedLines: String get() = (listOf(name) + linkedLines.map { it.name }).joinToString(" / ")

    /**
     * Material's colorPrimary and colorOnPrimary are the fallbacks, so a line without colours
     * takes the app theme's; a non-empty string that Color.parseColor can't read throws
     * IllegalArgumentException.
     */
    fun getLineBackgroundColour(context: Context) = colour(colors?.background, R.attr.colorPrimary, context)

    fun getLineForegroundColour(context: Context) = colour(colors?.foreground, R.attr.colorOnPrimary, context)

    /**
     * Falls back to the main background before the theme; for example, colours with only
     * background "#FF0000" give red here too.
     */
    fun getLineSecondaryBackgroundColour(context: Context) =
        colour(colors?.secondaryBackground ?: colors?.background, R.attr.colorPrimary, context)

    fun getLineSecondaryForegroundColour(context: Context) =
        colour(colors?.secondaryForeground ?: colors?.foreground, R.attr.colorOnPrimary, context)

    /**
     * The map route uses the same colour as the line's main background.
     */
    fun getPolyLineBackgroundColour(context: Context) = getLineBackgroundColour(context)

    /** The line's own colour, else the theme's. */
    private fun colour(value: String?, attr: Int, context: Context): Int =
        value?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) }
            ?: TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data

    /**
     * Nested linked lines and embeds are written together in one JSON string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, Line::class.java)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Line> {
        override fun createFromParcel(source: Parcel) = ParcelJson.read(source, Line::class.java)
        override fun newArray(size: Int) = arrayOfNulls<Line>(size)
    }
}

class LineLinks(
    @Json(name = "self") var self: Link = Link(),
    @Json(name = "timetable") var timetable: TimetableLink? = null,
    @Json(name = "logo") var logo: Link? = null,
    /** The linked lines. */
    @Json(name = "lines") var lines: List<Line> = arrayListOf(),
    /** The line's route (a GeoJSON LineString), drawn on the map. */
    @Json(name = "shape") var shape: Link? = null
)

class LineEmbeds(@Json(name = "operator") var operator: LineOperator? = null)

class LineOperator(@Json(name = "code") var code: String? = null, @Json(name = "name") var name: String? = null)
