package app.order.lib.ordering.utils.session

/** The cart page's session: its id, which a reload of the page starts over. */
object CartSessionStore {
    var sessionId: Long = System.currentTimeMillis()
        private set

    @JvmStatic
    fun reset() {
        sessionId = System.currentTimeMillis()
    }
}
