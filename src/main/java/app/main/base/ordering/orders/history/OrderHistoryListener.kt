package app.main.base.ordering.orders.history

/** What the page that holds the order history asks of it. */
interface OrderHistoryListener {
    /** Scrolls to the top; false when the list is there already. */
    fun goToTopLevel(): Boolean
    fun refresh()
    fun onOrderItemRemoved(tabId: String)
}
