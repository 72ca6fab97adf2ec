package com.fensanix.features.explore.ui.info

import android.view.View
import android.view.ViewGroup
import com.fensanix.api.BusStop
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.databinding.InfoBusStopModalBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Modal window displaying information about a bus stop.
 */
class BusStopModalWindowFragment : ModalWindowFragment() {

    override val binding: InfoBusStopModalBinding by FragmentViewBindingPropertyDelegate(this, InfoBusStopModalBinding::inflate)

    var stop: BusStop? = null
    var selectedMarker: Marker? = null

    /**
     * Connect the modal window with its reference bottom sheet view. This will configure
     * modal properties and display information.
     *
     * @param bottomSheet Bottom sheet represents modal window.
     * @param map Google Map reference for control.
     */
    override fun connect(bottomSheet: View, map: GoogleMap) {
        // super.connect runs first so behavior, map and bottomSheet are set; with no stop, dismiss
        // can then still hide the sheet.
        super.connect(bottomSheet, map)
        // Copied to a local so the null check smart-casts the mutable property.
        val stop = this.stop

        if (stop == null) {
            // Cannot initialise without stop information
            dismiss()
            return
        }

        behavior.isFitToContents = true

        // Wrap content - apply style to view
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bottomSheet.layoutParams = layoutParams

        // Pad the fragment view by the activity's bottom inset
        if (lifecycleActivity is BaseActivity) {
            val view = requireView()
            // With no insets available the bottom padding is zero.
            val insets = (lifecycleActivity as? BaseActivity)?.getInsets()?.bottom ?: 0
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets)
        }

        initialise()
    }

    /**
     * Initialise the map state and UI to display the modal window.
     */
    fun initialise() {
        // Setting mapCenter also clears any camera target captured by an earlier drag or dismiss.
        // With no marker both are null, so adjustMapPadding leaves the camera alone.
        mapCenter = selectedMarker?.position
        populateUi()
    }

    private fun populateUi() {
        val stop = this.stop
        if (stop != null) {
            // A missing street or locality shows as empty text.
            binding.name.text = stop.naptan_street ?: ""
            binding.locality.text = stop.locality_name ?: ""
            binding.atco.text = stop.atco


            // Wait for view to be measured before applying the default state
            // By measured, we mean the true height of the view is known ("wrap" content in this
            // case).
            bottomSheet.post {
                // Set the state to the default expansion to accommodate view
                behavior.state = defaultExpand
                // Request layout now we have styled our view
                bottomSheet.requestLayout()
                adjustMapPadding()
            }
        }
    }

    companion object {

        /**
         * Create new instance of this component, preparing the UI for display.
         *
         * @param stop The bus stop to display.
         * @param bottomSheet Bottom sheet represents modal window.
         * @param map Google Map reference for control.
         * @param marker The selected marker, if any.
         *
         * @return A new instance of this component.
         */
        fun newInstance(stop: BusStop, bottomSheet: View, map: GoogleMap, marker: Marker? = null): BusStopModalWindowFragment {
            val result = BusStopModalWindowFragment()
            result.stop = stop
            result.bottomSheet = bottomSheet
            result.map = map
            result.selectedMarker = marker
            // The connect call is deferred until onActivityCreated, because it uses requireView
            // and the binding; the lambda reads bottomSheet and map from the fields assigned just
            // above.
            result.runOnAttach = { result.connect(result.bottomSheet, result.map) }
            return result
        }
    }
}
