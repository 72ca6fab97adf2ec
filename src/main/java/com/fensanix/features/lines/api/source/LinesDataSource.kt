/*
 * Declares the Retrofit calls of the lines feature; each takes its path at run time through @Url
 * rather than a fixed path.
 */
package com.fensanix.features.lines.api.source

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.features.lines.Timetable
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.api.LinesApiEmbeds
import com.fensanix.features.lines.api.LinesApiLinks
import retrofit2.http.GET
import retrofit2.http.Url

/** The lines API (every address is a server href, relative to the API URL). */
interface LinesDataSource {
    @GET
    suspend fun getLines(@Url href: String): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>

    @GET
    suspend fun getLine(@Url href: String): ApiResponse<Line>

    @GET
    suspend fun getTimetable(@Url href: String): ApiResponse<Timetable>

    companion object {
        // The current network's lines path, used when no other href applies; because it is
        // relative, Retrofit resolves it against the base URL.
        const val LINES = "network/lines"
    }
}
