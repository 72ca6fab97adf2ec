package com.fensanix.features.favourites.api

import com.fensanix.api.model.Link

/** A favourites list: the links of the favourite lines, stops, journey plans and anything else. */
class FavouritesApiLinks(
    val lines: ArrayList<Link> = ArrayList(),
    val stops: ArrayList<Link> = ArrayList(),
    val plans: ArrayList<Link> = ArrayList(),
    val unknown: ArrayList<Link> = ArrayList()
)
