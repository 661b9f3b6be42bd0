package app.network.api

import com.application.zomato.app.ZomatoApp

/** Where the app's backend is: the API base URL setting. */
object ApiClient {
    val config = Config()

    class Config {
        /** The base URL, ending in "/". */
        val baseUrl: String
            get() = ZomatoApp.getInstance().apiBaseUrl

        /** The base URL without its trailing "/", for paths written from the server's root. */
        val apiServerWithoutVersion: String
            get() = baseUrl.trimEnd('/')
    }
}
