/*
 * Fetches a journey plan from a link and reports the outcome through callbacks. The request runs
 * in a coroutine tied to the given activity's lifecycle, and the PlanApiService result is passed
 * to handleResponse with the three callbacks.
 */
package com.fensanix.features.journeyplanner.api.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.Hal
import com.fensanix.features.journeyplanner.api.PlanResponseEmbeds
import com.fensanix.features.journeyplanner.api.PlanResponseLinks
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@FeatureScope
class PlanHelper @Inject constructor(
        private val service: PlanApiService
) {
    fun getPlan(
            link: String,
            activity: AppCompatActivity,
            retrieved: (Hal<PlanResponseEmbeds, PlanResponseLinks>) -> Unit = {},
            retrieveError: ((code: String, statusCode: Int) -> Unit)? = null,
            networkError: (() -> Unit)? = null
    ): Job {
        // The lifecycleScope coroutine is cancelled when the activity is destroyed, so no callback
        // runs after that; the returned Job lets the caller cancel earlier.
        return activity.lifecycleScope.launch {
            val response = service.getPlan(link)
            response.handleResponse(retrieved, retrieveError, networkError)
        }
    }
}
