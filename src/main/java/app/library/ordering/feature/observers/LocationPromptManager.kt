package app.library.ordering.feature.observers

import app.ordering.location.ApiCallActionListener
import lib.order.core.ordering.location.LocationStore

/** A screen's observers of the app's location: each hears the location store's changes until removed. */
class LocationPromptManager private constructor() {
    fun addObserver(observer: ApiCallActionListener) = LocationStore.getInstance().addLocationListener(observer)

    fun removeObserver(observer: ApiCallActionListener) = LocationStore.getInstance().removeLocationListener(observer)

    companion object {
        fun create() = LocationPromptManager()
    }
}
