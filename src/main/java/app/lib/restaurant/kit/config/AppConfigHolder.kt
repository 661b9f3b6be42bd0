package app.lib.restaurant.kit.config

import app.client.main.helpers.AppConfigWrapper

/** The app's configuration as the restaurant kit reads it. */
object AppConfigHolder {
    @JvmField
    var config: Any = AppConfigWrapper()
}
