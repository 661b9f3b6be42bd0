package app.lib.book.core.utils

/** What a booking flow keeps between its screens (by key), cleared when the flow ends. */
object BookingCache {
    private val values = HashMap<String, Any?>()

    @JvmStatic
    fun clear() = values.clear()
}
