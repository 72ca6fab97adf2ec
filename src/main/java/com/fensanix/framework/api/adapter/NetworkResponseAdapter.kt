package com.fensanix.framework.api.adapter

import com.fensanix.api.ApiResponse
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/** Adapts a Call of the body type into a call of [ApiResponse]. */
class NetworkResponseAdapter(
    private val successBodyType: Type
) : CallAdapter<Any, Call<ApiResponse<Any>>> {
    override fun responseType(): Type = successBodyType

    override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = NetworkResponseCall(call, successBodyType)
}
