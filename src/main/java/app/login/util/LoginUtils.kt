package app.login.util

import androidx.annotation.StringRes
import lib.common.utils.helpers.ResourceUtils

/** The app's and the device's versions, which the login requests carry. */
typealias VersionUtils = lib.common.utils.network.status.NetworkUtils

/** The login screens' texts. */
object StringHelper {
    fun get(@StringRes id: Int): String = ResourceUtils.getString(id)
}
