package app.menucart.listeners

import app.base.framework.network.callbacks.ApiCallback
import app.base.framework.network.response.ApiResponse
import t9.d
import t9.y

// Ignores the result of the call.
class NoOpApiCallback : ApiCallback<ApiResponse>() {
    /**
     * Failures are dropped without logging.
     */
    override fun onFailureImpl(call: d<ApiResponse>, t: Throwable) {
    }

    /**
     * Successful responses are ignored as well.
     */
    override fun onResponseImpl(call: d<ApiResponse>, response: y<ApiResponse>) {
    }
}
