/*
 * Three ways to reach the shared MooseComponent. Whatever context is passed, each returns the same
 * MooseComponent.instance, and each throws if instance has not yet been assigned.
 */
package com.fensanix.moose.di

import android.content.Context

fun mooseComponent(): MooseComponent = MooseComponent.instance

fun mooseComponent(context: Context): MooseComponent = MooseComponent.instance

/**
 * The extension compiles to a static method taking a Context, which would clash with
 * mooseComponent(Context) above. The JvmName gives it a different name on the JVM.
 */
@JvmName("mooseComponentOf")
fun Context.mooseComponent(): MooseComponent = MooseComponent.instance
