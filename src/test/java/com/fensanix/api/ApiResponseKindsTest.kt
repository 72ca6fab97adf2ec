/*
 * Checks that the call adapter behind the framework's shape API service maps each kind of outcome
 * to its ApiResponse subtype. The outcomes are a normal answer, a 4xx, a 5xx, a refused connection
 * and no active network. The server rule is shared by both tests.
 */
package com.fensanix.api

import android.net.ConnectivityManager
import com.fensanix.framework.frameworkComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn
import stubs.api.ApiStandInRule

/** The call adapter turns every answer of the API (or its absence) into the matching ApiResponse kind. */
@RunWith(RobolectricTestRunner::class)
class ApiResponseKindsTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    /**
     * A getter, so each use fetches the service again from the application's FrameworkComponent.
     */
    private val shapes get() = RuntimeEnvironment.getApplication().frameworkComponent().shapeApiService

    @Test
    fun successAndErrorAnswers() = runBlocking {
        assertTrue(shapes.getShape("operator") is ApiResponse.Success)

        val clientError = shapes.getShape("status/404")
        assertTrue(clientError is ApiResponse.ClientError)
        clientError as ApiResponse.ClientError
        assertEquals(404, clientError.code)
        assertEquals("Status 404", clientError.error)

        val serverError = shapes.getShape("status/503")
        assertTrue(serverError is ApiResponse.ServerError)
        assertEquals(503, (serverError as ApiResponse.ServerError).code)
    }

    @Test
    fun offlineOrUnreachableIsANetworkError() = runBlocking {
        // Starts a second server, stops it at once and keeps its URL. A call to that address finds
        // nothing listening and must come back as NetworkError.
        val closed = ApiStandIn.start().apply { stop() }.url()
        assertEquals(ApiResponse.NetworkError, shapes.getShape(closed + "operator"))

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network, the same operator path that answers successfully also yields
        // NetworkError.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(ApiResponse.NetworkError, shapes.getShape("operator"))
    }
}
