package com.fensanix.framework.util

/** An API error body (application/problem+json). */
data class ProblemJson(
    val error: String? = null,
    val title: String? = null,
    val status: Int? = null,
    val detail: String? = null
)
