/*
 * Pulls an API problem body or an HTTP status out of a Retrofit HttpException. Any other throwable
 * gives null or -1.
 */
package com.fensanix.framework.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException

/**
 * Built on first use and shared, so Moshi and the adapter are created only once.
 */
private val problemAdapter by lazy {
    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ProblemJson::class.java)
}

/** The problem JSON of an HTTP error body, or null. */
fun Throwable.asProblemJson(): ProblemJson? = (this as? HttpException)?.response()?.errorBody()?.let {
    try {
        // `string()` reads and closes the body, so it can be read only once. Malformed JSON gives
        // null.
        problemAdapter.fromJson(it.string())
    } catch (e: Exception) {
        null
    }
}

/** The HTTP status of an HTTP error, or -1. */
fun Throwable.asHttpStatusCode(): Int = (this as? HttpException)?.code() ?: -1
