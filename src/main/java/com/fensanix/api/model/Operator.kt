package com.fensanix.api.model

/** The operator that sold a topup (kept with legacy tickets). */
class Operator(val id: String? = null, val name: String? = null)
