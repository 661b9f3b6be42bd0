package app.order.kit.core.common.helpers

/** What another screen calls to refresh the open order page (force: a full refresh). */
interface RefreshCommunicator {
    fun refresh(forceRefresh: Boolean)
}
