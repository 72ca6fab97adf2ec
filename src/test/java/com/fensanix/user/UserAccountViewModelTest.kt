/*
 * Tests UserAccountViewModel with fake services only. The user and recovery APIs throw on any
 * call, so validation and terms checks that reach them fail at once. The terms API answers with
 * the mutable terms field and records every accept link it is given, and the preference service
 * fails its reads but accepts writes. Each terms test sets terms, and sometimes the stored
 * version, then runs checkUserTerms inside runBlocking. It reads the result together with
 * termsPreference.version, viewModel.intent and accepted.
 */
package com.fensanix.user

import androidx.lifecycle.SavedStateHandle
import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.login.api.helper.RecoveryApiService
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel.ErrorType
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel.ViewState
import com.fensanix.features.preferences.api.PreferenceEmbeds
import com.fensanix.features.preferences.api.service.UserPreferenceService
import com.fensanix.features.terms.api.Terms
import com.fensanix.features.terms.api.TermsLinks
import com.fensanix.features.terms.api.helpers.TermsApiService
import com.fensanix.features.terms.api.helpers.TermsRepository
import com.fensanix.features.terms.api.preference.TermsPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** UserAccountViewModel's input validation and its terms branches. */
@RunWith(RobolectricTestRunner::class)
class UserAccountViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A var, so a test can change the answered terms before calling checkUserTerms. The default
     * has version "2" and no accept link.
     */
    private var terms = Terms("2")
    /**
     * This list keeps the accept links in the order the view model posted them.
     */
    private val accepted = mutableListOf<String>()

    private val termsApi = object : TermsApiService {
        override suspend fun getTerms(): ApiResponse<Terms> = ApiResponse.Success(terms)
        override suspend fun accept(acceptLink: String): ApiResponse<Unit> = ApiResponse.Success(Unit).also { accepted += acceptLink }
    }
    private val termsPreference = TermsPreference(context)
    private val viewModel = UserAccountViewModel(
        UserRepository(context, object : UserRepository.UserApiService {
            // Throwing rather than answering makes any login or register request fail the test at
            // once.
            override suspend fun login(body: Map<String, String>) = throw AssertionError("no request expected")
            override suspend fun register(body: Map<String, String>) = throw AssertionError("no request expected")
        }, object : RecoveryApiService {
            override suspend fun requestPasswordReset(body: Map<String, String>) = throw AssertionError("no request expected")
        }),
        TermsRepository(termsApi, termsPreference),
        object : UserPreferenceService {
            // Both reads answer with an Error whose payload is null, while writes succeed.
            override suspend fun getRegistrationPreferences(): ApiResponse<SingleHal<PreferenceEmbeds>> = ApiResponse.Error(null)
            override suspend fun getUserPreferences(): ApiResponse<SingleHal<PreferenceEmbeds>> = ApiResponse.Error(null)
            override suspend fun setUserPreferences(preferences: Map<String, Boolean>) = ApiResponse.Success(Unit)
        },
        SavedStateHandle()
    )

    /**
     * The cast throws if the state is not a ValidationError, which fails the test as well.
     */
    private fun error() = (viewModel.state.value as ViewState.ValidationError).error

    @Test
    fun validatesUsernameAndPasswords() {
        // Each call replaces the state, so error() always reads the result of the latest call
        // only.
        viewModel.performLogin("", "")
        assertEquals(ErrorType.EMPTY_USERNAME, error())
        viewModel.performLogin("ada@example.com", "")
        assertEquals(ErrorType.EMPTY_PASSWORD, error())
        // "short" has five characters and is refused, while the eleven of "long-enough" pass.
        viewModel.performLogin("ada@example.com", "short")
        assertEquals(ErrorType.SHORT_PASSWORD, error())
        // The two passwords differ only in the case of their last letter, so the check counts case
        // as a difference.
        viewModel.performRegistration("ada@example.com", "long-enough", "long-enougH")
        assertEquals(ErrorType.MISMATCH_PASSWORDS, error())
        assertTrue(viewModel.validatePassword("long-enough", "long-enough"))
    }

    @Test
    fun termsWithoutAnAcceptLinkAreRecordedWithoutBeingShown() = runBlocking {
        // Terms with no accept link are recorded at once: the check returns true, version "2" is
        // stored, and no intent is set.
        assertTrue(viewModel.checkUserTerms("token"))
        assertEquals("2", termsPreference.version)
        assertNull(viewModel.intent.value)
    }

    @Test
    fun newTermsWithAnAcceptLinkAreShown() = runBlocking {
        terms = Terms("3", links = TermsLinks("terms/3/accept"))
        // New terms with an accept link return false and ask for ShowTerms, and nothing is stored
        // until they are accepted.
        assertFalse(viewModel.checkUserTerms("token"))
        assertEquals(UserAccountViewModel.Intent.ShowTerms, viewModel.intent.value)
        assertNull(termsPreference.version)
    }

    @Test
    fun acceptedTermsWithAnAcceptLinkLetTheLoginContinue() = runBlocking {
        // The stored version already matches, so the check posts the accept link and lets the
        // login go on.
        termsPreference.version = "3"
        terms = Terms("3", links = TermsLinks("terms/3/accept"))
        assertTrue(viewModel.checkUserTerms("token"))
        assertEquals(listOf("terms/3/accept"), accepted)
    }
}
