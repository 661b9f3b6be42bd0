package lib.order.client.core.interactions.backpress

/** A page that may take the back press before its host does; by default it lets it pass. */
interface BackPressListener {
    fun onBackPressed(): Boolean = false
}
