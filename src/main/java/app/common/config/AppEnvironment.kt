package app.common.config

import lib.common.utils.helpers.Prefs

/** The backend environment the app talks to: production unless the "staging_environment" setting is on. */
object AppEnvironment {
    class Environment(val isStaging: Boolean)

    var current = Environment(isStaging = false)
        private set

    fun initialize() {
        current = Environment(Prefs.getBoolean("staging_environment", false))
    }
}
