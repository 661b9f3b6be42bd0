package core.feature.restaurant.menufetch

import android.content.Context
import android.os.AsyncTask
import app.network.api.service.ServiceFactory
import com.zomato.restaurantkit.newRestaurant.data.Menu
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Fetches a restaurant's menu images from the backend off the main thread, then hands the menu
 * (onMenuFetched) or the failure's HTTP code, 0 when the backend was not reached (onFetchFailed),
 * to the main thread.
 */
abstract class MenuFetchTask(context: Context, private val resId: Int) : AsyncTask<Void, Void, Menu?>() {

    interface MenuService {
        @GET("restaurant/menus")
        fun getMenu(@Query("res_id") resId: Int): Call<Menu>
    }

    private var errorCode = 0
    private var failed = false

    abstract fun onMenuFetched(menu: Menu?)

    abstract fun onFetchFailed(error: Int)

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): Menu? {
        try {
            val response = ServiceFactory.create(MenuService::class.java).getMenu(resId).execute()
            if (response.isSuccessful) return response.body()
            errorCode = response.code()
        } catch (e: Exception) {
            errorCode = 0
        }
        failed = true
        return null
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: Menu?) {
        if (failed) onFetchFailed(errorCode) else onMenuFetched(result)
    }
}
