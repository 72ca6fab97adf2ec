package com.fensanix.config.api

/** The names of the config's feature flags. */
enum class ConfigFeatureKey {
    passengerDisruptions
}
