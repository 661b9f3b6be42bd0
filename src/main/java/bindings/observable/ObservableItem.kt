package bindings.observable

import androidx.databinding.Observable

/** A row's view model that its bound views observe. */
interface ObservableItem : Observable
