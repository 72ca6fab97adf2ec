package com.fensanix.framework

import android.content.Context
import com.fensanix.framework.di.FrameworkComponent

fun Context.frameworkComponent(): FrameworkComponent = getBaseApplication(this).frameworkComponent

fun Context.framework(): FrameworkComponent = frameworkComponent()

fun getBaseApplication(context: Context): BaseFrameworkApplication = context.applicationContext as BaseFrameworkApplication

@JvmName("baseApplication")
fun Context.getBaseApplication(): BaseFrameworkApplication = getBaseApplication(this)
