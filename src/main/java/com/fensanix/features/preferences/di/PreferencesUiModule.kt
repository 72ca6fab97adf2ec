/*
 * Registers the preferences feature with the app shell. As a UiModule it names PreferencesActivity
 * as its entry screen and supplies a navigation-drawer entry. As a ModulePreferenceProvider it
 * exposes the injected opt-in preference provider and adds a link to the About list. The menu
 * item, the About entry and createPreferencesIntent all target the same entryClass, so changing
 * that getter redirects all three.
 */
package com.fensanix.features.preferences.di

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.api.model.AboutItem
import com.fensanix.api.preference.ModulePreferenceProvider
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider
import com.fensanix.features.preferences.api.provider.PreferenceProvider
import com.fensanix.features.preferences.ui.activity.PreferencesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.user.R

import javax.inject.Inject

class PreferencesUiModule @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    val userPrefs: OptInPreferenceProvider
) : UiModule(context), ModulePreferenceProvider {
    override val entryClass: Class<out AppCompatActivity>
        get() = PreferencesActivity::class.java

    /**
     * The label is read from the context each time this method runs, so it uses the locale current
     * at that moment.
     */
    override fun navigationItem(): MenuItem =
        FeatureMenuItem(92, R.id.menu_preferences, context.getString(R.string.menu_preferences), 0, entryClass)

    override fun preferenceProvider(): List<PreferenceProvider> {
        return listOf(userPrefs)
    }

    override fun aboutItem(): List<AboutItem> {
        return listOf(
            AboutItem(
                type = AboutItem.AboutItemType.Item,
                text = context.getString(R.string.about_list_preferences),
                onClick = {
                    it.context.startActivity(
                        Intent(it.context, entryClass).apply {
                            // The click's context may not be an Activity, and Android rejects
                            // startActivity from a non-Activity context unless
                            // FLAG_ACTIVITY_NEW_TASK is set.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }
            )
        )
    }

    /**
     * Callers starting from a non-Activity context pass newTask = true to get
     * FLAG_ACTIVITY_NEW_TASK. The default of false adds no flags.
     */
    fun createPreferencesIntent(context: Context, newTask: Boolean = false): Intent {
        return Intent(context, entryClass).apply {
            if (newTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // This extra is set whether or not newTask is true.
            putExtra("extra.intent", "intent.login")
        }
    }
}
