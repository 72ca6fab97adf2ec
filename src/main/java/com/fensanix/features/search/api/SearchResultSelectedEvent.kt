package com.fensanix.features.search.api

import com.google.android.gms.maps.model.LatLng

/** Posted on the framework's Otto bus by the search screen and its pages. */
class SearchResultSelectedEvent(val userLocationRequired: Boolean, val position: Int, val userLocation: LatLng?, val searchResult: SearchResult?)
