package app.network.api

import app.core.common.network.OauthNetworkUtilImpl
import app.login.LoginSdk
import com.application.zomato.app.ZomatoApp

/** Where the app's backend is: the API base URL setting. */
object ApiClient {
    val config = Config()

    /** The session's access token (none: a guest). */
    @JvmField
    var accessToken: String? = null

    /** The app's client as events name it: its build and the Android version. */
    @JvmStatic
    fun getClientInfo(): String = "android-" + android.os.Build.VERSION.SDK_INT

    class Config {
        /** The base URL, ending in "/". */
        val baseUrl: String
            get() = ZomatoApp.getInstance().apiBaseUrl

        /** The base URL without its trailing "/", for paths written from the server's root. */
        val apiServerWithoutVersion: String
            get() = baseUrl.trimEnd('/')

        /** Sets up the sign-in session's values (LoginSdk.oauthNetworkUtil) before an OAuth step, once. */
        fun checkOauthState() {
            if (!LoginSdk.hasOauthNetworkUtil()) LoginSdk.oauthNetworkUtil = OauthNetworkUtilImpl(baseUrl + "oauth/redirect")
        }

        fun getRedirectUri(): String = (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).rurl()

        fun getState(): String = (LoginSdk.oauthNetworkUtil as OauthNetworkUtilImpl).state()
    }

    /** Adds the session's access token to a request written by hand. */
    @JvmStatic
    fun addHeaders(builder: okhttp3.Request.Builder) {
        accessToken?.let { builder.header("X-Access-Token", it) }
    }

    /** Sends a request written by hand. */
    @JvmStatic
    fun execute(request: okhttp3.Request): okhttp3.Response = okhttp3.OkHttpClient().newCall(request).execute()
}
