package com.fensanix.api

/** A stop was favourited or unfavourited. */
class StopFavouriteEvent(val stop: Stop, val isFavourite: Boolean)
