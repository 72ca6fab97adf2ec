/*
 * The keys that Config.Features looks up.
 */
package com.fensanix.config.api

/** The feature switches of the config (keys of its "features" object). */
enum class ConfigFeatureKey {
    /**
     * get uses key.name, so the name is the JSON key and renaming it changes the key.
     */
    passengerDisruptions
}
