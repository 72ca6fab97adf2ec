package com.fensanix.features.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.preferences.api.PreferenceEmbed
import com.fensanix.features.preferences.api.service.UserPreferenceService
import com.fensanix.features.terms.api.helpers.TermsRepository
import com.fensanix.framework.api.SingleLiveEvent
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.user.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class UserAccountViewModel(
    private val userRepository: UserRepository,
    private val termsRepository: TermsRepository,
    private val prefsService: UserPreferenceService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /** Provides an assisted factory class to create instances of this ViewModel */
    @Singleton
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val termsRepository: TermsRepository,
        private val prefsService: UserPreferenceService
    ) : ViewModelAssistedFactory<UserAccountViewModel> {
        /**
         * The SavedStateHandle comes per instance at creation; the other dependencies are injected
         * into the singleton factory.
         */
        override fun create(handle: SavedStateHandle): UserAccountViewModel =
            UserAccountViewModel(userRepository, termsRepository, prefsService, handle)
    }

    /** A set of states within the pre-login workflow */
    sealed class ViewState {
        data class Loading(val message: Int = -1) : ViewState()
        data class LoggedIn(val user: UserRepository.User) : ViewState()
        data class Registered(val username: String, val password: String) : ViewState()

        /**
         * Open so the error subclasses share one type that moveTo tests with a single check.
         */
        open class ErrorState : ViewState()
        data class ValidationError(val error: ErrorType) : ErrorState()
        data class RegistrationError(val error: ApiResponse.Error<*>) : ErrorState()
        data class OptInPreferences(val prefs: List<PreferenceEmbed>) : ViewState()
        data class RequestError(val error: ApiResponse.Error<*>) : ErrorState()
        object PasswordRequested : ViewState()
    }

    /** Provides some directional data for the Activity observing these events */
    sealed class Intent(val dest: Int) {
        data class Login(val username: String = "", val password: String = "") : Intent(R.id.loginFragment)
        data class Register(val username: String = "", val password: String = "") : Intent(R.id.registerFragment)
        data class ResetPassword(val username: String = "") : Intent(R.id.passwordRecoveryFragment)
        object ShowPreferences : Intent(R.id.registerPreferencesFragment)

        object ShowTerms : Intent(-1)
    }

    /** A set of potential errors produced through input validation */
    enum class ErrorType {
        INVALID_USERNAME,
        EMPTY_USERNAME,
        EMPTY_PASSWORD,
        MISMATCH_PASSWORDS,
        SHORT_PASSWORD
    }

    /** A constant representing the minimum password length on registration */
    companion object {
        const val REGISTER_MINIMUM_PASSWORD_LENGTH = 8
    }

    /** The local user object provided on successful login, saved by the repository */
    var user: UserRepository.User? = null

    /** The useful intent field that will be observed to tell an fragment/activity which ui should be displayed */
    private val _intent = SingleLiveEvent<Intent>()
    val intent: LiveData<Intent> = _intent

    /** The current state of the workflow, observed by the fragment/activity */
    private val _state = MutableLiveData<ViewState>(null)
    val state: LiveData<ViewState> = _state

    /**
     * Updates the internal state to start an internal activity intent based on the action requested
     */
    fun moveTo(intent: Intent) {
        // Only error states are cleared, so a stale error is not shown on the next screen;
        // loading, opt-in and logged-in states are kept.
        if (_state.value is ViewState.ErrorState) {
            _state.value = null
        }
        _intent.value = intent
    }

    /**
     * Performs a login action that initiates validation and uses the repository for login
     */
    fun performLogin(username: String, password: String, fromRegistration: Boolean = false) {
        // Username is checked first, so when both fields are bad only EMPTY_USERNAME is reported.
        // Any failed check sets a ValidationError and launches nothing.
        this.takeIf { validateUsername(username) }
            ?.takeIf { validatePassword(password) }
            ?.viewModelScope?.launch {
                _state.value = ViewState.Loading(R.string.signing_in)
                when (val response = userRepository.login(username, password)) {
                    is ApiResponse.Success -> {
                        // Stored before the terms check so a later saveLogin call, once terms are
                        // handled, still has the user.
                        user = response.data
                        if (checkUserTerms(response.data.accessToken)) {
                            saveLogin(fromRegistration)
                        }
                    }
                    is ApiResponse.Error ->
                        _state.value = ViewState.RequestError(response)
                }
            }
    }

    /**
     * This method creates a user via the repository then attempts to login
     */
    fun performRegistration(username: String, password: String, confirmPassword: String) {
        this.takeIf { validateUsername(username) }
            ?.takeIf { validatePassword(password, confirmPassword) }
            ?.viewModelScope?.launch {
                _state.value = ViewState.Loading(R.string.registering)
                when (val response = userRepository.register(username, password, confirmPassword)) {
                    is ApiResponse.Success ->
                        performLogin(username, password, true)
                    is ApiResponse.Error ->
                        _state.value = ViewState.RegistrationError(response)
                }
            }
    }

    /**
     * Requests a password reset for the given username via the repository
     */
    fun performRecovery(username: String) {
        this.takeIf { validateUsername(username) }
            ?.viewModelScope?.launch {
                _state.value = ViewState.Loading(R.string.sending_password_reset_email)
                when (val response = userRepository.requestPasswordReset(username)) {
                    is ApiResponse.Success ->
                        _state.value = ViewState.PasswordRequested
                    is ApiResponse.Error ->
                        _state.value = ViewState.RequestError(response)
                }
            }
    }

    /** Saves the user preferences provided by the registration workflow via API */
    fun savePreferences(prefs: Map<String, Boolean>) {
        // With no user nothing happens and the state is left unchanged. Loading is set
        // synchronously before the coroutine starts.
        this.takeIf { user != null }
            ?.apply { _state.value = ViewState.Loading(R.string.loading) }
            ?.viewModelScope?.launch {
                // The call's result is not checked; the state becomes LoggedIn either way.
                prefsService.setUserPreferences(prefs)
                _state.value = ViewState.LoggedIn(user!!)
            }
    }

    /** Checks the current terms against the accepted ones, returning true when the login may continue */
    suspend fun checkUserTerms(accessToken: String): Boolean {
        _state.value = ViewState.Loading(R.string.loading)
        when (val response = termsRepository.getTerms()) {
            is ApiResponse.Error -> {
                _state.value = ViewState.RequestError(response)
                return false
            }
            is ApiResponse.Success -> {
                response.data.let { terms ->
                    if (terms.links.acceptLink.isNullOrEmpty()) {
                        // terms without an accept link need no acceptance: record the version
                        termsRepository.record(terms.version)
                        return true
                    } else if (terms.version != termsRepository.lastAccepted()) {
                        moveTo(Intent.ShowTerms)
                        return false
                    }
                    // The version already matches the last accepted one, so it is recorded again
                    // with the link and login continues.
                    termsRepository.record(terms.version, terms.links.acceptLink)
                }
            }
        }
        return true
    }

    /** Saves the user returned from the login response, offering opt-in preferences after registration */
    fun saveLogin(fromRegistration: Boolean = false) {
        if (user == null) return
        viewModelScope.launch {
            _state.value = ViewState.Loading(R.string.signing_in)
            userRepository.saveLogin(user!!)

            if (fromRegistration) {
                val response = prefsService.getRegistrationPreferences()
                // A failed fetch, a null embed or no "optin" entries all give a null or empty
                // list, which falls through to LoggedIn.
                val optInPrefs = (response as? ApiResponse.Success)?.data?.embeds?.preference?.filter {
                    it.type == "optin"
                }
                if (optInPrefs?.isNotEmpty() == true) {
                    // Set before moveTo; OptInPreferences is not an ErrorState, so moveTo leaves
                    // it in place for the preferences screen.
                    _state.value = ViewState.OptInPreferences(optInPrefs)
                    moveTo(Intent.ShowPreferences)
                } else {
                    _state.value = ViewState.LoggedIn(user!!)
                }
            } else {
                _state.value = ViewState.LoggedIn(user!!)
            }
        }
    }

    /** Validates the username, presently just checking length greater than 0 */
    fun validateUsername(input: String): Boolean {
        return if (input.isNullOrEmpty()) {
            _state.value = ViewState.ValidationError(ErrorType.EMPTY_USERNAME)
            false
        } else true
    }

    /** Validates the password input, checks its existence and length, and whether a comparison value matches */
    fun validatePassword(input: String, check: String? = null): Boolean {
        if (input.isNullOrEmpty()) {
            _state.value = ViewState.ValidationError(ErrorType.EMPTY_PASSWORD)
            return false
        } else if (input.length < REGISTER_MINIMUM_PASSWORD_LENGTH) {
            _state.value = ViewState.ValidationError(ErrorType.SHORT_PASSWORD)
            return false
        }
        if (check != null) {
            // The confirmation value goes through the same empty and length checks first, so
            // "abc12345" against "abc" gives SHORT_PASSWORD, not MISMATCH_PASSWORDS.
            if (!validatePassword(check)) return false
            if (input != check) {
                _state.value = ViewState.ValidationError(ErrorType.MISMATCH_PASSWORDS)
                return false
            }
        }
        return true
    }
}
