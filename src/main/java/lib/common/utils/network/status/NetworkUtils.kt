package lib.common.utils.network.status

import android.content.Context
import android.net.ConnectivityManager
import com.application.zomato.app.ZomatoApp

/** The device's network state. */
object NetworkUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The same, for the running app. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = isNetworkAvailable(ZomatoApp.getInstance())
}
