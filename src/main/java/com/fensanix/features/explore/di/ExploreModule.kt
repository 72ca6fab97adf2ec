/*
 * Dagger module that supplies the home map's banners and its lines and vehicles providers. The
 * class and its methods are open, so another module can subclass it and replace any of them.
 */
package com.fensanix.features.explore.di

import com.fensanix.api.HalApi
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.api.preference.MapPreferences
import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.explore.ui.banners.MapBanner
import com.fensanix.features.explore.ui.banners.StopsMapBanner
import com.fensanix.features.explore.ui.banners.VehicleMapBanner
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.lines.api.helper.LineHelper
import dagger.Module
import dagger.Provides

/** The home screen map's layers and providers; an app may override them. */
@Module
open class ExploreModule {
    /**
     * Given in this order, but ExploreActivity sorts banners by their order field.
     */
    @Provides
    open fun providesExploreBanners(): ArrayList<MapBanner> = arrayListOf(VehicleMapBanner(), StopsMapBanner())

    /**
     * Returns a provider with the base's no-op defaults, so the lines layer reports empty.
     */
    @Provides
    open fun providesLinesProvider(linesHelper: LineHelper, mapPrefs: MapPreferences, repository: FavouritesRepository): LinesProvider =
        object : LinesProvider() {}

    @Provides
    open fun providesVehiclesProvider(@HalApi api: VehiclesApiService, linesHelper: LineHelper, shapesProvider: ShapesProvider): VehiclesProvider =
        VehiclesProvider(api)
}
