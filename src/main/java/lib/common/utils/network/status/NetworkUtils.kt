package lib.common.utils.network.status

import android.content.Context
import android.net.ConnectivityManager
import com.application.zomato.app.ZomatoApp
import com.google.gson.Gson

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

    /** A JSON object text read into a map of the given type; null for null or blank text. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun parseMap(json: String?, type: Class<out Map<*, *>>): Map<String, Any>? =
        json?.takeIf { it.isNotBlank() }?.let { Gson().fromJson(it, type) as Map<String, Any>? }

    /** The app's and the device's versions, which the backend's requests carry. */
    @JvmStatic
    fun getVersionMap(): Map<String, String> {
        val app = ZomatoApp.getInstance()
        return mapOf(
            "app_version" to (app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""),
            "android_version" to android.os.Build.VERSION.SDK_INT.toString(),
        )
    }
}
