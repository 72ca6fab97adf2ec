/*
 * Hand-written injector for the two coverage screens. It takes its services from the
 * PuffinComponent's framework and builds fresh helpers on every inject call, so nothing is cached
 * between activities.
 */
package com.fensanix.features.coverage.di

import com.fensanix.api.helper.ShapeHelper
import com.fensanix.api.helper.ShapeHelper_Factory
import com.fensanix.features.coverage.api.helpers.CoverageApiService
import com.fensanix.features.coverage.api.helpers.CoverageHelper_Factory
import com.fensanix.features.coverage.ui.activity.CoverageListActivity
import com.fensanix.features.coverage.ui.activity.CoverageListActivity_MembersInjector
import com.fensanix.features.coverage.ui.activity.CoverageMapActivity
import com.fensanix.features.coverage.ui.activity.CoverageMapActivity_MembersInjector
import com.fensanix.puffin.di.PuffinComponent

/** The coverage screens' injections. */
class CoverageComponent(private val puffin: PuffinComponent) {
    /**
     * Each call wraps the framework's shared shapeApiService in a new ShapeHelper.
     */
    private fun shapeHelper(): ShapeHelper = ShapeHelper_Factory.newInstance(puffin.framework.shapeApiService)

    /**
     * The map screen needs only the shape helper.
     */
    fun inject(activity: CoverageMapActivity) {
        CoverageMapActivity_MembersInjector.injectShapeHelper(activity, shapeHelper())
    }

    fun inject(activity: CoverageListActivity) {
        // Retrofit creates a new CoverageApiService proxy for each injection.
        CoverageListActivity_MembersInjector.injectCoverageHelper(
            activity, CoverageHelper_Factory.newInstance(puffin.framework.retrofit.create(CoverageApiService::class.java))
        )
        CoverageListActivity_MembersInjector.injectShapeHelper(activity, shapeHelper())
    }
}
