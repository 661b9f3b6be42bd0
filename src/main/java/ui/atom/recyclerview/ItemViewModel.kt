package ui.atom.recyclerview

import androidx.databinding.BaseObservable

/** The view model of a list row: the row's data is handed to it on each bind. */
abstract class ItemViewModel<T> : BaseObservable() {
    abstract fun setItem(item: T)
}
