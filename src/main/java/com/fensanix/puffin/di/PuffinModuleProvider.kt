/*
 * Returns PuffinComponent.instance, which must be assigned before the first call.
 */
package com.fensanix.puffin.di

import android.content.Context

fun Context.puffinComponent(): PuffinComponent = PuffinComponent.instance
