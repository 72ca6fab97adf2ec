/*
 * Builds and holds the app-wide objects by hand, calling each factory directly instead of a
 * generated graph. The repository, preferences and UI module are each created on first read and
 * then reused for as long as this component lives. The companion's instance must be assigned
 * before Context.appComponent() is called, or reading it throws
 * UninitializedPropertyAccessException.
 */
package com.fensanix.di

import android.content.Context
import com.fensanix.config.ConfigLoader
import com.fensanix.features.whatsnew.api.helper.ReleaseApiService
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository
import com.fensanix.features.whatsnew.di.WhatsNewComponent
import com.fensanix.features.whatsnew.di.WhatsNewModule
import com.fensanix.features.whatsnew.di.WhatsNewModule_ProvidePreferencesFactory
import com.fensanix.features.whatsnew.di.WhatsNewUiModule
import com.fensanix.features.whatsnew.di.WhatsNewUiModule_Factory
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences
import com.fensanix.framework.di.FrameworkComponent

/** The app's own objects (hand-written component over AppModule's and WhatsNewModule's factories). */
class AppComponent(val context: Context, val framework: FrameworkComponent) {
    val module = AppModule()
    private val whatsNewModule = WhatsNewModule()

    /**
     * Built once, from a ReleaseApiService that the framework's shared Retrofit instance creates
     * and the ConfigLoader singleton.
     */
    val releaseRepository: ReleaseRepository by lazy {
        AppModule_ProvidesReleaseRepositoryFactory.providesReleaseRepository(
            module, framework.retrofit.create(ReleaseApiService::class.java), ConfigLoader.getInstance())
    }
    val whatsNewPreferences: WhatsNewPreferences by lazy { WhatsNewModule_ProvidePreferencesFactory.providePreferences(whatsNewModule, context) }
    val whatsNewUiModule: WhatsNewUiModule by lazy { WhatsNewUiModule_Factory.newInstance(context) }

    /**
     * Each call makes a new WhatsNewComponent, but all of them read this component's shared
     * objects.
     */
    fun whatsNewComponent() = WhatsNewComponent(this)

    companion object {
        lateinit var instance: AppComponent
    }
}

/**
 * The receiver is not used, so every Context returns the same singleton.
 */
fun Context.appComponent(): AppComponent = AppComponent.instance
