/*
 * Keeps the signed-in user in the "user" preferences file, which the token interceptors read, and
 * mirrors it in a state flow. The login and registration calls only return the API's answer. A
 * caller stores a login with saveLogin and ends it with logout. Repositories made for the same
 * application share one flow, so observers see changes made through any instance.
 */
package com.fensanix.api.repository

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.features.login.api.helper.RecoveryApiService
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.http.Body
import retrofit2.http.POST

/** The signed-in user: sign-in, registration and the access token the API calls carry. */
class UserRepository(
    context: Context,
    private val service: UserApiService,
    private val recovery: RecoveryApiService
) {

    data class User(val userId: String, val accessToken: String)

    interface UserApiService {
        @POST("user/login")
        suspend fun login(@Body body: Map<String, String>): ApiResponse<User>

        @POST("user/register")
        suspend fun register(@Body body: Map<String, String>): ApiResponse<Unit>
    }

    /**
     * The same file and keys that the access-token interceptors read on each request.
     */
    private val preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    // One user state per app: the components (and this repository) are re-created when the config is updated.
    private val _user = synchronized(states) { states.getOrPut(context.applicationContext) { MutableStateFlow(read()) } }
    val user: Flow<User?> = _user

    val accessToken: String?
        get() = _user.value?.accessToken

    fun isLoggedIn(): Boolean = !accessToken.isNullOrEmpty()

    /**
     * Stores nothing; pass the user from a Success to saveLogin.
     */
    suspend fun login(username: String, password: String): ApiResponse<User> =
        service.login(mapOf("username" to username, "password" to password))

    suspend fun register(username: String, password: String, confirmPassword: String): ApiResponse<*> =
        service.register(mapOf("username" to username, "password" to password, "confirmPassword" to confirmPassword))

    suspend fun requestPasswordReset(username: String): ApiResponse<*> =
        recovery.requestPasswordReset(mapOf("username" to username))

    fun saveLogin(user: User) {
        // apply writes the file in the background, while the flow updates at once.
        preferences.edit().putString("user_id", user.userId).putString("access_token", user.accessToken).apply()
        _user.value = user
    }

    fun logout() {
        // clear removes every key in the user file, not only the token.
        preferences.edit().clear().apply()
        _user.value = null
    }

    companion object {
        private val states = WeakHashMap<Context, MutableStateFlow<User?>>()
    }

    /**
     * Both the id and the token must be saved; if either is missing, there is no user.
     */
    private fun read(): User? {
        val userId = preferences.getString("user_id", null) ?: return null
        return User(userId, preferences.getString("access_token", null) ?: return null)
    }
}
