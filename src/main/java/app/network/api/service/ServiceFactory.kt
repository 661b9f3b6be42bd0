package app.network.api.service

import android.os.Handler
import android.os.Looper
import com.application.zomato.app.ZomatoApp
import com.zomato.commons.perftrack.FirebasePerfOkHttpInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the app's backend, at the app's API base URL setting. Callbacks
 * run on the main thread.
 */
object ServiceFactory {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Every call is traced (timing, sizes, failures) by the performance interceptor. */
    private val httpClient by lazy { OkHttpClient.Builder().addNetworkInterceptor(FirebasePerfOkHttpInterceptor()).build() }

    @JvmStatic
    fun <T> create(service: Class<T>): T = create(service, httpClient)

    /** A service over the given client, for callers that add their own interceptors (the login kit's session token). */
    fun <T> create(service: Class<T>, client: OkHttpClient): T = Retrofit.Builder()
        .baseUrl(ZomatoApp.getInstance().apiBaseUrl)
        .client(client)
        .callbackExecutor { mainHandler.post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    @JvmStatic
    fun <T> createService(service: Class<T>): T = create(service)

    @JvmStatic
    fun <T> createRetrofitService(service: Class<T>): T = create(service)
}
