package com.library.zomato.ordering.location

import app.ordering.location.ApiCallActionListener

/** Told of each location that the app stores (a given-up change tells it nothing). */
interface LocationObserver : ApiCallActionListener {
    override fun onApiCallCancelled() {}
}
