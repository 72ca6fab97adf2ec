/*
 * Two ways to keep one instance: a lazy holder with no argument, and a holder that builds its
 * instance from the first caller's argument under a lock.
 */
package com.fensanix.framework.util

/** A lazily created single instance, held by a companion object. */
open class SingletonHolder<T>(creator: () -> T) {
    /**
     * `lazy` is synchronized by default, so the creator runs only once even across threads.
     */
    private val single: T by lazy(creator)

    open fun getInstance(): T = single
}

/** A single instance created once from the argument of the first call. */
open class ParamSingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    open fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
