/*
 * Fetches the lines list for whichever network the screen is showing.
 */
package com.fensanix.features.lines.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.model.Link
import com.fensanix.features.lines.api.LinesApiEmbeds
import com.fensanix.features.lines.api.LinesApiLinks
import com.fensanix.features.lines.api.source.LinesDataSource
import javax.inject.Inject

/**
 * A null endpoint falls back to the current network's path; otherwise the link's href is requested
 * as given.
 */
class LinesRepository @Inject constructor(private val dataSource: LinesDataSource) {
    /** The lines of the given network (a future or past one), else the current network's. */
    suspend fun retrieveLines(endpoint: Link?): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>> =
        dataSource.getLines(endpoint?.href ?: LinesDataSource.LINES)
}
