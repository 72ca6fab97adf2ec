/*
 * Lets any Context fetch a string resource with str(id).
 */
package com.fensanix.locales

import android.content.Context
import androidx.annotation.StringRes

fun Context.str(@StringRes res: Int): String = getString(res)
