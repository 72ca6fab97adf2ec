/*
 * Holds LineActivity's LiveData, where selectedLine drives the disruptions source through
 * switchMap.
 */
package com.fensanix.features.lines.ui.legacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.lines.api.Line

/** LineActivity's state: the line shown and the alerts, loaded once the line is set. */
class LineActivityHelper(private val disruptionsRepository: DisruptionsRepository) {
    val selectedLineHref = MutableLiveData<String>()
    val selectedLine = MutableLiveData<Line>()

    /**
     * Each new selectedLine value starts a fresh getDisruptions call and drops the previous
     * source; the line itself is not passed, and nothing loads until selectedLine has a value and
     * disruptions has an observer.
     */
    val disruptions: LiveData<ApiResponse<SingleHal<DisruptionsResponseEmbeds>>> =
        selectedLine.switchMap { disruptionsRepository.getDisruptions() }
}
