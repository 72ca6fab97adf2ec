package com.fensanix.features.search.api

/** Posted on the framework's Otto bus by the search screen and its pages. */
class NetworkErrorEvent
