package com.fensanix.api

/** Wraps embeds in a resource of their own. */
fun <E> E.asHal(): SingleHal<E> = SingleHal(this)
