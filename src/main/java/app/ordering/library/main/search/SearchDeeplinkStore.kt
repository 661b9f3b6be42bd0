package app.ordering.library.main.search

/** The search deep links that the last home tabs response carried, by name. */
object SearchDeeplinkStore {
    @JvmStatic
    var deeplinks: Map<String, String>? = null
}
