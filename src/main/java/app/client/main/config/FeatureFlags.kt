package app.client.main.config

/** Switches read from the app's settings when a screen asks; orpEnabled: restaurants open on the order page. */
object FeatureFlags {
    @JvmField
    var orpEnabled: Boolean = false
}
