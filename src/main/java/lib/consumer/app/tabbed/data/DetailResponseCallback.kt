package lib.consumer.app.tabbed.data

import lib.consumer.app.tabbed.models.HomePageResponse

/** Receives the answer to a page request. */
interface DetailResponseCallback {
    fun onSuccess(response: HomePageResponse)
    fun onError(response: HomePageResponse?)
}
