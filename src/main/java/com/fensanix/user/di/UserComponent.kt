/*
 * Wires the account features by hand from generated factories over FrameworkComponent's Retrofit:
 * the user repository, terms, opt-in preferences, and the UI modules for login, preferences and
 * terms. Properties are lazy and share one another, so the opt-in provider, the account view model
 * factory and the login UI module all hold one repository object. LoginComponent and
 * PreferencesComponent receive this component and are made anew per call. The companion's instance
 * must be assigned before userComponent(), PuffinComponent or any other reader touches it.
 */
package com.fensanix.user.di

import android.content.Context
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.login.di.LoginComponent
import com.fensanix.features.login.di.LoginModule
import com.fensanix.features.login.di.LoginModule_ProvidesRecoveryApiServiceFactory
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.features.login.di.LoginUiModule_Factory
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel_Factory_Factory
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider_Factory
import com.fensanix.features.preferences.api.service.UserPreferenceService
import com.fensanix.features.preferences.di.PreferencesComponent
import com.fensanix.features.preferences.di.PreferencesUiModule
import com.fensanix.features.terms.api.helpers.TermsApiService
import com.fensanix.features.terms.api.helpers.TermsRepository
import com.fensanix.features.terms.api.helpers.TermsRepository_Factory
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.features.terms.di.TermsUiModule
import com.fensanix.features.terms.di.TermsUiModule_Factory
import com.fensanix.framework.di.FrameworkComponent

/** The account features' objects (hand-written component over their factories). */
class UserComponent(val context: Context, val framework: FrameworkComponent) {
    val module = UserModule()
    private val loginModule = LoginModule()
    /**
     * A getter, not a stored value: every use reads framework.retrofit again. Each lazy service is
     * therefore created from whatever Retrofit the framework holds at that service's first read.
     */
    private val retrofit get() = framework.retrofit

    /**
     * Needs two Retrofit services: the user API interface nested in UserRepository, and the
     * recovery service from LoginModule's generated provider.
     */
    val userRepository: UserRepository by lazy {
        UserRepository(
            context,
            retrofit.create(UserRepository.UserApiService::class.java),
            LoginModule_ProvidesRecoveryApiServiceFactory.providesRecoveryApiService(loginModule, retrofit)
        )
    }
    val termsPreference: TermsPreference by lazy { TermsPreference(context) }
    val termsRepository: TermsRepository by lazy {
        TermsRepository_Factory.newInstance(retrofit.create(TermsApiService::class.java), termsPreference)
    }
    val userPreferenceService: UserPreferenceService by lazy { retrofit.create(UserPreferenceService::class.java) }
    val optInPreferenceProvider: OptInPreferenceProvider by lazy {
        OptInPreferenceProvider_Factory.newInstance(userRepository, userPreferenceService)
    }
    val userAccountViewModelFactory: UserAccountViewModel.Factory by lazy {
        UserAccountViewModel_Factory_Factory.newInstance(userRepository, termsRepository, userPreferenceService)
    }
    val loginUiModule: LoginUiModule by lazy { LoginUiModule_Factory.newInstance(context, userRepository) }
    /**
     * The first read also builds userRepository, userPreferenceService and optInPreferenceProvider
     * if they do not exist yet.
     */
    val preferencesUiModule: PreferencesUiModule by lazy {
        UserModule_ProvidesPreferencesUiModuleFactory.providesPreferencesUiModule(module, context, userRepository, optInPreferenceProvider)
    }
    private val termsUiModule: TermsUiModule by lazy { TermsUiModule_Factory.newInstance(context) }

    fun userRepository() = userRepository

    fun termsUiModule() = termsUiModule

    fun loginComponent() = LoginComponent(this)

    fun preferencesComponent() = PreferencesComponent(this)

    companion object {
        lateinit var instance: UserComponent
    }
}

/**
 * Returns the same UserComponent.instance whatever context is passed.
 */
fun userComponent(context: Context): UserComponent = UserComponent.instance
