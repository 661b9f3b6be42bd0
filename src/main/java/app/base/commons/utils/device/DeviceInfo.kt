package app.base.commons.utils.device

import lib.common.utils.network.status.NetworkUtils

/** The device's facts that pages store or send: the app's version name. */
object DeviceInfo {
    @JvmStatic
    val appVersion: String get() = NetworkUtils.getVersionMap()["app_version"] ?: ""
}
