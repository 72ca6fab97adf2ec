package com.fensanix.features.favourites.di

import android.content.Context
import com.fensanix.framework.di.UiModule
import javax.inject.Inject

/** The favourites feature; its lines, stops and journeys are kept by FavouritesPreferences. */
class FavouritesUiModule @Inject constructor(context: Context) : UiModule(context)
