package com.fensanix.features.lines.api.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.features.lines.api.Line
import kotlinx.coroutines.launch

/** Loads lines from the API for a screen. */
class LineHelper(val api: LinesApiService) {
    fun getLine(
        href: String,
        activity: AppCompatActivity,
        onSuccess: (Line) -> Unit,
        onError: (String?, Int?) -> Unit = { _, _ -> },
        onNetworkError: () -> Unit = {}
    ) {
        activity.lifecycleScope.launch {
            when (val response = api.getLine(href)) {
                is ApiResponse.Success -> onSuccess(response.data)
                ApiResponse.NetworkError -> onNetworkError()
                is ApiResponse.Error -> onError(response.error, response.code)
            }
        }
    }
}
