package com.fensanix.framework.util

/** [value] when [condition] holds, else null. */
fun <V> T(condition: Boolean, value: V): V? = if (condition) value else null

/** [value] when this holds, else null: `(a > b) T x`. */
@JvmName("then")
infix fun <V> Boolean.T(value: V): V? = if (this) value else null
