package lib.consumer.app.tabbed.data

import lib.consumer.app.tabbed.models.HomeTabsResponse

/** Receives the answer to a tabs request; an error may still carry the backend's response. */
interface TabResponseCallback {
    fun onSuccess(response: HomeTabsResponse)
    fun onError(response: HomeTabsResponse?)
}
