package app.ordering.lib.main.config

/** App-wide settings that the list requests carry. */
object App {
    /** The cache policy that list requests ask the device's HTTP cache for (0: the default). */
    @JvmStatic
    var networkCachePolicy: Int = 0
}
