package app.helpers

import lib.common.utils.network.ResponseCallback

/** Tells the callback that the request failed, with no cause to give. */
fun <T> ResponseCallback<T>.notifyFailure() = onFailure(null)
