package lib.common.utils.network.status

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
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

    @JvmStatic
    fun isNetworkConnected(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()

    /** "wifi", "mobile" or another transport's name for the active network; "none" without one. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo?.takeIf { it.isConnected } ?: return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> info.typeName.lowercase()
        }
    }

    /** The parameters every request carries: the versions. */
    @JvmStatic
    fun getDefaultParams(): HashMap<String, String> = HashMap(getVersionMap())

    /** The same, as a query string. */
    @JvmStatic
    fun getCommonParams(): String = getVersionMap().entries.joinToString("&") { (k, v) -> "$k=${Uri.encode(v)}" }

    /** A JSON object text of extra parameters read into a map of texts; empty for null or blank text. */
    @JvmStatic
    fun getExtraParams(extraParams: String?): Map<String, String> =
        parseMap(extraParams, LinkedHashMap::class.java)?.mapValues { it.value.toString() } ?: emptyMap()

    /** A query text "a=1&b=2" read into a map; empty for null or blank text. */
    @JvmStatic
    fun getQueryMap(query: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        query?.split("&")?.filter { it.isNotBlank() }?.forEach {
            val parts = it.split("=", limit = 2)
            map[Uri.decode(parts[0])] = Uri.decode(parts.getOrElse(1) { "" })
        }
        return map
    }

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

    /** The response's body to read; null when it has none. */
    @JvmStatic
    fun getResponseStream(response: okhttp3.Response): java.io.InputStream? = response.body?.byteStream()
}
