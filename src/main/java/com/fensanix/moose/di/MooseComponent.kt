/*
 * Builds and holds the shared objects of the transit features by hand, calling MooseModule's and
 * ConfigModule's factory methods with the context and the framework's Retrofit. Most objects are
 * lazy vals, so each is built on first read and then shared by every caller. The component
 * functions instead return a new component, wrapping this, on each call. The graph is wired in
 * code: vehiclesProvider reads lineHelper and shapesProvider, and lineHelper and linesRepository
 * share one linesDataSource. The companion's instance must be assigned before anything reads it.
 */
package com.fensanix.moose.di

import android.content.Context
import com.fensanix.BaseOperatorApplication
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.api.helper.StopsApiService
import com.fensanix.api.helper.StopsHelper
import com.fensanix.api.preference.MapPreferences
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.search.api.helper.SearchApiService
import com.fensanix.features.search.api.helper.SearchHelper
import com.fensanix.features.search.di.SearchComponent
import com.fensanix.features.departureboard.di.DeparturesComponent
import com.fensanix.features.explore.di.ExploreModule
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.api.source.DisruptionsApiService
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.features.lines.api.repository.LinesRepository
import com.fensanix.features.lines.api.source.LinesDataSource
import com.fensanix.features.lines.di.LinesComponent
import com.fensanix.features.journeyplanner.api.helper.PlanApiService
import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent
import com.fensanix.features.lines.di.LinesUiModule
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.features.watch.di.WatchComponent
import com.fensanix.config.api.Config
import com.fensanix.config.api.helper.ConfigHelper
import com.fensanix.config.api.helper.ConfigHelper_Factory
import com.fensanix.config.di.ConfigModule
import com.fensanix.config.di.ConfigModule_ProvidesConfigLoaderFactory
import com.fensanix.config.di.ConfigModule_ProvidesOperatorApiServiceFactory
import com.fensanix.features.favourites.api.helper.FavouritesApiService
import com.fensanix.features.favourites.api.helper.FavouritesHelper_Factory
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences_Factory
import com.fensanix.user.di.userComponent

/** The transit features' objects (hand-written component over MooseModule's factories). */
class MooseComponent(val context: Context, val framework: FrameworkComponent) {
    /**
     * One module instance, passed to every MooseModule factory call below.
     */
    val module = MooseModule()

    val linesUiModule: LinesUiModule by lazy { MooseModule_ProvidesLinesUiModuleFactory.providesLinesUiModule(module, context) }

    // API/config: the active config and the helper that updates it from the API
    val configModule = ConfigModule()
    /**
     * The config loader is asked again on every call, so this class keeps no copy of the config.
     */
    fun config(): Config = ConfigModule_ProvidesConfigLoaderFactory.providesConfigLoader(configModule).config
    /**
     * Built once, with two API services created from the framework's Retrofit.
     */
    val configHelper: ConfigHelper by lazy {
        ConfigHelper_Factory.newInstance(context, ConfigModule_ProvidesOperatorApiServiceFactory.providesOperatorApiService(configModule, framework.retrofit),
            configModule.providesConfigApiService(framework.retrofit))
    }

    /**
     * The cast throws ClassCastException unless the context is a BaseOperatorApplication. The cast
     * only happens on the first read, when the lazy runs.
     */
    val exploreModule: ExploreModule by lazy { (context as BaseOperatorApplication).provideExploreModule() }
    val mapPreferences by lazy { MapPreferences(context) }
    val stopsHelper by lazy { StopsHelper(framework.retrofit.create(StopsApiService::class.java)) }
    val shapesProvider by lazy { ShapesProvider(framework.shapeApiService) }
    /**
     * Reading this property first builds exploreModule, lineHelper (and so linesDataSource) and
     * shapesProvider, if they are not built yet.
     */
    val vehiclesProvider by lazy {
        exploreModule.providesVehiclesProvider(framework.retrofit.create(VehiclesApiService::class.java), lineHelper, shapesProvider)
    }

    val searchHelper by lazy { SearchHelper(framework.retrofit.create(SearchApiService::class.java)) }

    fun exploreBanners() = exploreModule.providesExploreBanners()

    /**
     * Each call makes a new SearchComponent on top of this one. The departures, lines, journey
     * planner and watch functions do the same.
     */
    fun searchComponent() = SearchComponent(this)

    fun departuresComponent() = DeparturesComponent(this)

    /**
     * This single Retrofit-created source backs both lineHelper and linesRepository.
     */
    val linesDataSource: LinesDataSource by lazy { MooseModule_ProvidesLinesDataSourceFactory.providesLinesDataSource(module, framework.retrofit) }
    val lineHelper: LineHelper by lazy { LineHelper(linesDataSource) }
    val linesRepository: LinesRepository by lazy { LinesRepository(linesDataSource) }
    /**
     * Pairs the local store with the remote API service.
     */
    val disruptionsRepository: DisruptionsRepository by lazy {
        DisruptionsRepository(
            MooseModule_ProvidesDisruptionsLocalDataSourceFactory.providesDisruptionsLocalDataSource(module, context),
            framework.retrofit.create(DisruptionsApiService::class.java)
        )
    }

    fun linesComponent() = LinesComponent(this)

    val planApiService: PlanApiService by lazy { MooseModule_ProvidesPlanApiServiceFactory.providesPlanApiService(module, framework.retrofit) }
    fun journeyPlannerComponent() = JourneyPlannerComponent(this)

    // Favourites (synced with the API while signed in)
    val favouritesPreferences: FavouritesPreferences by lazy {
        // The lambdas are passed as providers, so the user repository, the favourites helper and
        // lineHelper are looked up through them. get() builds one FavouritesPreferences, and the
        // lazy keeps it.
        FavouritesPreferences_Factory.create(
            { context }, { userComponent(context).userRepository },
            { FavouritesHelper_Factory.newInstance(framework.retrofit.create(FavouritesApiService::class.java)) }, { lineHelper }
        ).get()
    }

    fun watchComponent() = WatchComponent(this)
    companion object {
        // lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
        // Every mooseComponent() helper reads it.
        lateinit var instance: MooseComponent
    }
}
