package com.library.zomato.ordering.menucart.repo

import com.zomato.commons.network.Resource

/**
 * The state of a cart request that can fail with a payload rather than a message (placing an
 * order: the failed order's answer, a payment failure, or the app's own error code).
 */
class NetworkResource<T>(val status: Resource.Status, val data: T?, val error: Any?)
