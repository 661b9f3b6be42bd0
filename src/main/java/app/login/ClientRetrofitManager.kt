package app.login

import app.consumer.main.user.UserSession
import app.login.auth.ContextLoginHelper
import app.network.api.ApiClient
import app.network.api.service.ServiceFactory
import com.zomato.commons.network.Resource
import com.zomato.loginkit.oauth.renewToken
import kotlinx.coroutines.runBlocking
import lib.common.utils.helpers.Prefs
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * The login kit's Retrofit, at the app's API base URL setting. Its requests carry the session's
 * token: the access token, or for the token refresh and the sign-out the refresh token. An answer
 * of 401 to a request with an access token renews the session's tokens (RenewToken) and tries the
 * request once more with the new one.
 */
object ClientRetrofitManager {
    private fun usesRefreshToken(request: Request): Boolean =
        request.url.encodedPath.let { it.endsWith("/token/refresh") || it.endsWith("/signout") }

    private val sessionToken = Interceptor { chain ->
        val request = chain.request()
        val token = Prefs.getString(if (usesRefreshToken(request)) "refresh_token" else "access_token", "")
        chain.proceed(if (token.isEmpty() || request.header("Authorization") != null) request
            else request.newBuilder().header("Authorization", "Bearer $token").build())
    }

    private val renewal = object : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            if (response.priorResponse != null || usesRefreshToken(response.request) ||
                response.request.header("Authorization") == null) return null
            ApiClient.config.checkOauthState()
            val renewed = runBlocking { ContextLoginHelper().renewToken() }
            val token = renewed.data?.oauthToken
            if (renewed.status != Resource.Status.SUCCESS || token?.accessToken == null) return null
            UserSession.renewTokens(token)
            return response.request.newBuilder().header("Authorization", "Bearer ${token.accessToken}").build()
        }
    }

    private val httpClient by lazy { OkHttpClient.Builder().addInterceptor(sessionToken).authenticator(renewal).build() }

    fun <T> createService(service: Class<T>): T = ServiceFactory.create(service, httpClient)
}
