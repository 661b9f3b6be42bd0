package app.client.main.restaurant.viewmodel

import androidx.databinding.BaseObservable

/** A horizontal list row's view model (type 116): the listener that its inner rows get. */
class HorizontalRvViewModel(val listener: Any?) : BaseObservable()
