package com.fensanix.config.api.helper

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.api.helper.OperatorApiService
import com.fensanix.config.ConfigLoader
import com.fensanix.framework.getBaseApplication
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

@Singleton
class ConfigHelper @Inject constructor(
    val context: Context,
    val operatorApi: OperatorApiService,
    val configApi: ConfigApiService
) : CoroutineScope {

    private val job: CompletableJob = Job()
    /**
     * All coroutines from this singleton start on the main thread and share one job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Retrieve the latest config, save it along with the operator's bounding box, then re-initialise the
     * application components.
     */
    fun checkForUpdates() {
        // Any non-success response from the config call ends the update here, so nothing is saved
        // and the application is not re-initialised.
        launch {
            val response = configApi.getLatestConfig()
            if (response !is ApiResponse.Success) return@launch

            // The new config is saved before the operator call, so it stays stored even if that
            // call fails; only the bounding box then keeps its previous values. It is not made active
            // yet, so the save below (same version, with the operator's bounding box) is written too.
            ConfigLoader.getInstance().save(context.filesDir, response.data)

            val operatorResponse = operatorApi.getOperator()
            if (operatorResponse is ApiResponse.Success) {
                val config = response.data

                config.boundingBox.top = operatorResponse.data.boundingBox.top
                config.boundingBox.right = operatorResponse.data.boundingBox.right
                config.boundingBox.left = operatorResponse.data.boundingBox.left
                config.boundingBox.bottom = operatorResponse.data.boundingBox.bottom
            }
            ConfigLoader.getInstance().save(context.filesDir, response.data, set = true)

            // Re-initialisation runs off the main thread and only after both saves, so components
            // start from the saved config.
            withContext(Dispatchers.Default) {
                context.getBaseApplication().initComponents()
                context.getBaseApplication().setup()
            }
        }
    }
}
