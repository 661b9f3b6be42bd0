package app.lib.book.core.utils

/** The table-booking flow's shared state: where the flow was opened from. */
object BookUtils {
    @JvmField
    var source: String? = null
}
