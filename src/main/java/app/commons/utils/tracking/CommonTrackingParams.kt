package app.commons.utils.tracking

import lib.common.utils.network.status.NetworkUtils

/** The params that every tracking event carries: the app's and the device's versions. */
object CommonTrackingParams {
    fun getParams(): HashMap<String, String> = HashMap(NetworkUtils.getVersionMap())
}
