package app.location

import app.ordering.location.ApiCallActionListener

/** Hears the app's location change, or that none could be had, as the location store tells it. */
interface LocationChangeListener : ApiCallActionListener {
    fun onLocationUnavailable()

    override fun onApiCallCancelled() = onLocationUnavailable()
}
