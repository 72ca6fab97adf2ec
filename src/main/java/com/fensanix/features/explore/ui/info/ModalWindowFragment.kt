package com.fensanix.features.explore.ui.info

import android.os.Bundle
import android.view.View
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.isReady
import com.fensanix.moose.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Base modal window shown in a bottom sheet over a map.
 */
open class ModalWindowFragment : BaseFragment() {

    lateinit var bottomSheet: View
    lateinit var behavior: BottomSheetBehavior<View>
    lateinit var map: GoogleMap

    protected var runOnAttach: (() -> Unit)? = null

    var destroyCallback: () -> Unit = {}

    protected var ignoreZoom = false
    protected var isDismissing = false

    /**
     * Default state of the modal window.
     */
    open var defaultExpand = BottomSheetBehavior.STATE_EXPANDED

    /**
     * The coordinate center of the modal window.
     *
     * When this is set, the map is re-centred on this coordinate as the modal window moves.
     */
    protected var mapCenter: LatLng? = null
        set(value) {
            field = value
            _tempMapCenter = null
        }

    /**
     * Camera target captured when the window is dragged, collapsed or dismissed. It takes precedence
     * over [mapCenter] and is cleared whenever [mapCenter] is set.
     */
    private var _tempMapCenter: LatLng? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

            val state = behavior.state
            if (state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING) {
                adjustMapPadding()
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                isDismissing = true
                // Once dragged, collapsed or hidden, the 17 zoom floor in adjustMapPadding is no
                // longer forced.
                ignoreZoom = true
                if (::map.isInitialized) {
                    // Keep the camera where the user left it; later padding adjustments aim at
                    // this target instead of jumping back to mapCenter.
                    _tempMapCenter = map.cameraPosition.target
                }
            }

            // Uses the behaviour's current state, not newState, to decide between re-padding and
            // removal.
            with (behavior.state) {
                if (this == BottomSheetBehavior.STATE_EXPANDED || this == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    adjustMapPadding()
                } else if (this == BottomSheetBehavior.STATE_HIDDEN) {
                    mapCenter = null
                    if (lifecycleActivity.isReady) {
                        // Allows state loss because the sheet can be hidden after the activity has
                        // saved its state, where a plain commit would throw.
                        lifecycleActivity!!.supportFragmentManager.beginTransaction().remove(this@ModalWindowFragment).commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val runOnAttach = this.runOnAttach
        if (runOnAttach != null) {
            runOnAttach()
            // Cleared so the deferred connect runs once only.
            this.runOnAttach = null
        }
    }

    /**
     * Connect the modal window with its reference bottom sheet view. This will configure
     * modal properties and display information.
     *
     * @param bottomSheet Bottom sheet represents modal window.
     * @param map Google Map reference for control.
     */
    open fun connect(bottomSheet: View, map: GoogleMap) {

        this.map = map
        this.bottomSheet = bottomSheet
        this.behavior = BottomSheetBehavior.from(bottomSheet)

        behavior.apply {
            isHideable = true
            isFitToContents = true
            state = defaultExpand
            addBottomSheetCallback(bottomSheetCallback)
        }
    }

    open fun restoreState(savedInstanceState: Bundle?) {

    }

    open fun saveState(out: Bundle) {

    }

    fun isViewInitialised() = ::bottomSheet.isInitialized && ::map.isInitialized

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set background for modal window
        view.setBackgroundResource(R.drawable.bottom_sheet_background)
    }

    fun dismiss() {
        isDismissing = true
        if (::map.isInitialized) {
            _tempMapCenter = map.cameraPosition.target
        }
        if (::bottomSheet.isInitialized) {
            // Looked up from the view because bottomSheet can be assigned in newInstance before
            // connect initialises behavior.
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::behavior.isInitialized) {
            // The behaviour belongs to the sheet view passed in from outside, so the callback is
            // removed to stop it reaching this destroyed fragment.
            behavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        // Also clears the captured target through the setter.
        mapCenter = null
        destroyCallback()
        runOnAttach = null
    }

    open fun adjustMapPadding() {
        if (!::map.isInitialized)
            return
        // Nothing to centre on, so the camera is not moved.
        if (_tempMapCenter == null && mapCenter == null) {
            return
        }

        var setZoom = map.cameraPosition.zoom
        // While opening, a zoom of 14 is raised to 17; while dismissing or after a drag, 14 is
        // kept.
        if (setZoom < 17f && isDismissing == false && !ignoreZoom) {
            setZoom = 17f
        }

        val position = CameraPosition.Builder()
                .target(_tempMapCenter ?: mapCenter)
                .zoom(setZoom)
                .build()

        // The visible part of the sheet is kept out of the map's centre.
        map.setPadding(0, 0, 0, (bottomSheet.parent as View).height - bottomSheet.top)
        // Short 30 ms animation so repeated calls during onSlide track the sheet closely.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 30, null)
    }
}
