package app.feed

/** A feed session: it starts when the feed page shows; its start time is the session's. */
object FeedSession {
    var startedAt: Long = 0L
        private set

    @JvmStatic
    fun start() {
        startedAt = System.currentTimeMillis()
    }
}
