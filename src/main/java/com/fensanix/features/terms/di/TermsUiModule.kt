/*
 * Names TermsActivity as the entry class of the terms UI module; the activity's result tells
 * callers whether the terms were accepted.
 */
package com.fensanix.features.terms.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.terms.ui.activity.TermsActivity
import com.fensanix.framework.di.UiModule
import javax.inject.Inject

/** The terms screen: shows the current terms and records them once accepted (RESULT_OK). */
class TermsUiModule @Inject constructor(context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = TermsActivity::class.java
}
