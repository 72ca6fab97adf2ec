/*
 * Customises the explore module by building its map banner list and swapping in the all-lines and
 * all-vehicles providers. The network alert banner depends on the passenger disruptions feature
 * flag read from the config component. The vehicle and stop banners are added unconditionally, so
 * the list holds either two or three banners. The line and vehicle providers are built directly
 * here from the injected dependencies.
 */
package com.fensanix.overrides

import com.fensanix.api.HalApi
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.api.preference.MapPreferences
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.explore.di.ExploreModule
import com.fensanix.features.explore.ui.banners.MapBanner
import com.fensanix.features.explore.ui.banners.NetworkAlertBanner
import com.fensanix.features.explore.ui.banners.StopsMapBanner
import com.fensanix.features.explore.ui.banners.VehicleMapBanner
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.moose.di.mooseComponent
import java.util.ArrayList

class MyTripExploreModule : ExploreModule() {
    override fun providesExploreBanners(): ArrayList<MapBanner> {
        val mapBanners = ArrayList<MapBanner>()
        val config = mooseComponent().config()
        // Comparing with == true treats a missing or null flag as off.
        if (config.features().get<Boolean>(ConfigFeatureKey.passengerDisruptions) == true) {
            mapBanners.add(NetworkAlertBanner().apply { order = 0 })
        }

        // All banners share order 0, so the order values do not tell them apart.
        mapBanners.add(VehicleMapBanner().apply { order = 0 })
        mapBanners.add(StopsMapBanner().apply { order = 0 })

        return mapBanners
    }

    /**
     * The map preferences and favourites repository are accepted but not passed on, because
     * AllLinesProvider takes only the line helper.
     */
    override fun providesLinesProvider(linesHelper: LineHelper, mapPrefs: MapPreferences, repository: FavouritesRepository): LinesProvider = AllLinesProvider(linesHelper)

    override fun providesVehiclesProvider(@HalApi api: VehiclesApiService, linesHelper: LineHelper, shapesProvider: ShapesProvider): VehiclesProvider = AllVehiclesProvider(api, linesHelper, shapesProvider)
}
