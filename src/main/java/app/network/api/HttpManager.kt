package app.network.api

import com.application.zomato.app.ZomatoApp
import lib.common.utils.network.status.NetworkUtils

/** The app's identity towards its API: the client (the app's package) and its version. */
object HttpManager {
    @JvmStatic
    fun getClientId(): String = ZomatoApp.getInstance().packageName

    @JvmStatic
    fun getVersionString(): String = NetworkUtils.getVersionMap()["app_version"].orEmpty()
}
