package app.ui.nocontent

/** What an overlay's no-content view shows: type 1 a server failure, 0 no network. */
open class NoContentViewData {
    var type: Int = 0
    /** The message shown (e.g. the error), under which a tap retries. */
    var title: String? = null
}
