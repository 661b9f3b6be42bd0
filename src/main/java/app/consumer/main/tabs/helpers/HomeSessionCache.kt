package app.consumer.main.tabs.helpers

/** Data kept for as long as the home screen's ViewModel lives. */
object HomeSessionCache {
    @JvmStatic
    var data: Any? = null
}
