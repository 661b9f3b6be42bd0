package app.library.ordering.feature.observers

import app.ordering.location.ApiCallActionListener

/** A screen whose pages may hear the app's location change. */
interface ApiCallActionObservable {
    fun addObserver(observer: ApiCallActionListener)
    fun removeObserver(observer: ApiCallActionListener)
}
