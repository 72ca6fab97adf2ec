/*
 * Models a line timetable from a HAL body: TimetableLinks holds the line link, the selectable
 * directions and the switch template, and TimetableEmbeds holds the chosen direction, its waypoint
 * rows and the journeys. Timetable exposes these through shortcut getters and parcels itself as
 * JSON via ParcelJson, so every nested type must stay readable by Moshi. Every field has a
 * default, so a body missing a section yields empty lists and blank objects rather than nulls.
 */
package com.fensanix.features.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link
import com.fensanix.features.linejourney.api.Journey
import com.fensanix.features.lines.api.ParcelJson
import com.squareup.moshi.Json

/**
 * A line's timetable for one direction and date: its stops (waypoints) and journeys. The switch
 * link is a URI template taking {direction} (a DirectionObject's name) and {date} (yyyy-MM-dd).
 */
class Timetable(
    @Json(name = "_links") var links: TimetableLinks = TimetableLinks(),
    @Json(name = "_embedded") var embeds: TimetableEmbeds = TimetableEmbeds()
) : Parcelable {
    val switch: Link get() = links.switch
    val lineLinks: Link? get() = links.lineLinks
    /**
     * Builds a fresh ArrayList copy on every read, so changes to it don't reach
     * links.directionList.
     */
    val directions: ArrayList<DirectionObject> get() = ArrayList(links.directionList)
    val direction: DirectionObject get() = embeds.direction
    val waypoints: List<Waypoint>? get() = embeds.waypointList
    val journeys: List<Journey>? get() = embeds.journeyList
    /**
     * True when no journeys are embedded, including when the body omits them, because the default
     * list is empty.
     */
    val isEmpty: Boolean get() = embeds.journeyList.isEmpty()

    /**
     * The whole object graph is written as one JSON string, and CREATOR reads it back with the
     * same class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, Timetable::class.java)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Timetable> {
        override fun createFromParcel(source: Parcel) = ParcelJson.read(source, Timetable::class.java)
        override fun newArray(size: Int) = arrayOfNulls<Timetable>(size)
    }
}

class TimetableLinks(
    @Json(name = "line") var lineLinks: Link? = null,
    @Json(name = "directions") var directionList: List<DirectionObject> = arrayListOf(),
    @Json(name = "switch") var switch: Link = Link()
)

class TimetableEmbeds(
    @Json(name = "direction") var direction: DirectionObject = DirectionObject(),
    @Json(name = "waypoints") var waypointList: List<Waypoint> = arrayListOf(),
    @Json(name = "journeys") var journeyList: List<Journey> = arrayListOf()
) {
    /**
     * A copying getter, unlike Timetable.journeys, which returns the embedded list itself.
     */
    val journeys: ArrayList<Journey> get() = ArrayList(journeyList)
}

/** A direction of the line; its name is the timetable template's {direction} value. */
class DirectionObject(
    @Json(name = "href") var href: String = "",
    @Json(name = "name") var name: String = "",
    @Json(name = "destination") var destination: String = ""
)

/** A stop of the timetable (a row); principle stops are the major ones. */
class Waypoint(
    @Json(name = "href") var href: String = "",
    @Json(name = "principle") var isPrinciple: Boolean = false,
    @Json(name = "stop") var stop: WaypointStop = WaypointStop()
)

class WaypointStop(
    @Json(name = "commonName") var commonName: String = "",
    @Json(name = "href") var href: String = ""
)
