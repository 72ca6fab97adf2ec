/*
 * Contract for modules that add sections to the preferences screen.
 */
package com.fensanix.api.preference

import com.fensanix.features.preferences.api.provider.PreferenceProvider

/** A UiModule that adds sections to the preferences screen. */
interface ModulePreferenceProvider {
    fun preferenceProvider(): List<PreferenceProvider>
}
