package app.core.config

import android.os.Handler
import android.os.Looper
import com.application.zomato.app.ZomatoApp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The payment kit's Retrofit. The kit's server path is kept under the app's API base URL setting
 * (the backend that answers the kit's endpoints), so no run calls the address that the kit names.
 * Callbacks run on the main thread.
 */
object RetrofitProvider {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(ZomatoApp.getInstance().apiBaseUrl)
        .callbackExecutor { mainHandler.post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
