/*
 * Scrolls the host fragment's result list back to its first item.
 */
package app.location.search.callbacks

class ScrollToTopRunnable(val host: SearchResultsObserver) : Runnable {
    override fun run() {
        host.fragment.binding.recyclerView.scrollToPosition(0)
    }
}
