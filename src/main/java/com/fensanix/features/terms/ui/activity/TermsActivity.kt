/*
 * Loads the current terms when the UI is bound, shows their text and enables the accept button
 * only once they have arrived. Accepting records the version through the repository, then sets
 * RESULT_OK and finishes. If the load fails, the button keeps its layout state and nothing is
 * recorded.
 */
package com.fensanix.features.terms.ui.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.fensanix.api.ApiResponse
import com.fensanix.features.terms.api.Terms
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.user.R
import com.fensanix.user.di.userComponent
import kotlinx.coroutines.launch

/** Shows the current terms; accepting records them and returns RESULT_OK. */
class TermsActivity : BaseActivity() {
    /**
     * Inflated once and shared by the binding and by the views looked up later.
     */
    private val root: View by lazy { layoutInflater.inflate(R.layout.activity_terms, null) }
    override val binding = ViewBinding { root }

    /**
     * Lazy, so the user component is looked up only when the repository is first needed.
     */
    private val repository by lazy { userComponent(this).termsRepository }

    override fun bindUi() {
        title = getString(R.string.terms_title)
        lifecycleScope.launch {
            val terms = (repository.getTerms() as? ApiResponse.Success)?.data ?: return@launch
            root.findViewById<TextView>(R.id.terms_text).text = terms.text
            root.findViewById<View>(R.id.accept_terms_button).apply {
                isEnabled = true
                setOnClickListener { accept(terms) }
            }
        }
    }

    private fun accept(terms: Terms) {
        lifecycleScope.launch {
            // The activity finishes only after the acceptance is recorded, so a caller that
            // receives RESULT_OK can already read the new version.
            repository.record(terms.version, terms.links.acceptLink)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
