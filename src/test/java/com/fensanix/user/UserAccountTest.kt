package com.fensanix.user

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fensanix.features.login.ui.activity.UserAccountActivity
import com.fensanix.features.terms.ui.activity.TermsActivity
import com.fensanix.user.di.userComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandInRule
import stubs.api.UserRoutes

/** Sign in, register and terms through UserAccountActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserAccountTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * setup takes the activity through create, start and resume, so its views are ready to type
     * into.
     */
    private fun open() = Robolectric.buildActivity(UserAccountActivity::class.java).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * This is the same version the terms test ends up recording, so a sign-in in these tests needs
     * no terms screen.
     */
    private fun acceptedTermsLocally() { userComponent(context).termsPreference.version = "3" }

    @Test
    fun signInWithTheStandInUserSignsIn() {
        acceptedTermsLocally()
        val activity = open()
        assertEquals(activity.getString(R.string.menu_account), activity.title)
        activity.type(R.id.username, "ada@example.com")
        activity.type(R.id.password, "correct-horse")
        activity.click(R.id.login_button)
        // A successful sign-in finishes the activity, so finishing is the sign of success here.
        waitUntil { activity.isFinishing }
        assertTrue(userComponent(context).userRepository.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheLoginErrorAndEmptyFieldItsValidationError() {
        acceptedTermsLocally()
        val activity = open()
        // With both fields empty, the click only sets a validation error on the username field.
        activity.click(R.id.login_button)
        assertNotNull(activity.findViewById<EditText>(R.id.username).error)

        activity.type(R.id.username, "ada@example.com")
        activity.type(R.id.password, "wrong-horse")
        activity.click(R.id.login_button)
        val error = activity.findViewById<TextView>(R.id.request_error)
        waitUntil { error.visibility == View.VISIBLE }
        assertFalse(userComponent(context).userRepository.isLoggedIn())
    }

    @Test
    fun registeringANewUserSignsItIn() {
        acceptedTermsLocally()
        val activity = open()
        activity.click(R.id.register_button)
        // The first register click switches the form to registration, which adds the
        // confirm-password field; only the second click submits.
        waitUntil { activity.findViewById<View>(R.id.confirm_password) != null }
        activity.type(R.id.username, "grace@example.com")
        activity.type(R.id.password, "long-enough")
        activity.type(R.id.confirm_password, "long-enough")
        activity.click(R.id.register_button)
        waitUntil { userComponent(context).userRepository.isLoggedIn() }
        assertTrue(UserRoutes.hasUser("grace@example.com"))
    }

    @Test
    fun newTermsWithAnAcceptLinkAreShownAndRecordedOnceAccepted() {
        val activity = open()
        activity.type(R.id.username, "ada@example.com")
        activity.type(R.id.password, "correct-horse")
        activity.click(R.id.login_button)
        // With no terms version stored, the sign-in starts TermsActivity for a result instead of
        // finishing.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TermsActivity::class.java.name, started.intent.component!!.className)

        val terms = Robolectric.buildActivity(TermsActivity::class.java, started.intent).setup().get()
        // The accept button is enabled only once the terms have loaded, so clicking before this
        // would do nothing.
        waitUntil { terms.findViewById<View>(R.id.accept_terms_button).isEnabled }
        terms.click(R.id.accept_terms_button)
        waitUntil { terms.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        assertEquals("3", userComponent(context).termsPreference.version)
        assertEquals("3", UserRoutes.acceptedTerms())
    }
}
