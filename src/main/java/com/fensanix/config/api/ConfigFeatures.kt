/*
 * Holds feature on/off flags that Moshi reads from JSON keys matching the property names. The map
 * method turns these flags into a table of names and values.
 */
package com.fensanix.config.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.reflect.full.declaredMemberProperties

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ConfigFeatures(
        @Json(name = "exploreLiveBuses")     var exploreLiveBuses: Boolean,
        @Json(name = "exploreBikeShare")     var exploreBikeShare: Boolean,
        @Json(name = "googlePay")            var googlePay: Boolean,
        @Json(name = "lineColours")          var lineColours: Boolean,
        @Json(name = "operatorNames")        var operatorNames: Boolean,
        @Json(name = "passengerDisruptions") var passengerDisruptions: Boolean,
        @Json(name = "timetableAllSwitch")   var timetableAllSwitch: Boolean,
        @Json(name = "rewards")              var rewards: Boolean,
        @Json(name = "decommissioned")       var decommissioned: Boolean,
        @Json(name = "discountCodes")        var discountCodes: Boolean
){
    /**
     * Uses reflection over the declared properties, so any property added later appears in the map
     * without further code. The keys are the Kotlin property names, which here match the JSON
     * names, and a null read becomes false.
     */
    fun map(): HashMap<String, Boolean> = ConfigFeatures::class.declaredMemberProperties.associateTo(HashMap()) { it.name to ((it.get(this) ?: false) as Boolean) }
}
