/*
 * Runs each LinesDataSource call in a coroutine and routes the resulting ApiResponse to one of
 * three callbacks through the shared handle extension. getLines runs in a scope the caller owns,
 * while getLine and getTimetable run in the activity's lifecycleScope, so they are cancelled when
 * the activity is destroyed. Each method returns its Job so the caller can cancel it early.
 */
package com.fensanix.features.lines.api.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.features.lines.Timetable
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.api.LinesApiEmbeds
import com.fensanix.features.lines.api.LinesApiLinks
import com.fensanix.features.lines.api.source.LinesDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Fetches lines, a line and a timetable, answering through the callbacks on the main thread. */
class LineHelper @Inject constructor(private val service: LinesDataSource) {
    /**
     * Always requests the current network at LinesDataSource.LINES; LinesRepository is the path
     * for a future or past network.
     */
    fun getLines(
        scope: CoroutineScope,
        retrieved: (Hal<LinesApiEmbeds, LinesApiLinks>) -> Unit = {},
        retrieveError: ((String?, Int?) -> Unit)? = null,
        networkError: (() -> Unit)? = null
    ): Job = scope.launch {
        service.getLines(LinesDataSource.LINES).handle(retrieved, retrieveError, networkError)
    }

    fun getLine(
        href: String,
        activity: AppCompatActivity,
        retrieved: (Line) -> Unit = {},
        retrieveError: ((String?, Int?) -> Unit)? = null,
        networkError: (() -> Unit)? = null
    ): Job = activity.lifecycleScope.launch {
        service.getLine(href).handle(retrieved, retrieveError, networkError)
    }

    fun getTimetable(
        href: String,
        activity: AppCompatActivity,
        retrieved: (Timetable) -> Unit = {},
        retrieveError: ((String?, Int?) -> Unit)? = null,
        networkError: (() -> Unit)? = null
    ): Job = activity.lifecycleScope.launch {
        service.getTimetable(href).handle(retrieved, retrieveError, networkError)
    }

    /**
     * A null callback drops that outcome, and nothing is thrown or logged; Error passes the
     * server's message and code, and the callback type allows both to be null.
     */
    private fun <T> ApiResponse<T>.handle(
        retrieved: (T) -> Unit,
        retrieveError: ((String?, Int?) -> Unit)?,
        networkError: (() -> Unit)?
    ) {
        when (this) {
            is ApiResponse.Success -> retrieved(data)
            is ApiResponse.NetworkError -> networkError?.invoke()
            is ApiResponse.Error -> retrieveError?.invoke(error, code)
        }
    }
}
