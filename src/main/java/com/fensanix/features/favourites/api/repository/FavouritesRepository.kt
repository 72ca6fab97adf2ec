package com.fensanix.features.favourites.api.repository

import android.content.Context
import javax.inject.Inject

/** The favourites the map layers read (stored by FavouritesPreferences). */
class FavouritesRepository @Inject constructor(val context: Context)
