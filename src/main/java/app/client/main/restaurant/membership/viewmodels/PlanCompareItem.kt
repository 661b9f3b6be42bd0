package app.client.main.restaurant.membership.viewmodels

import androidx.databinding.BaseObservable

/** The plan comparison row's view model (type 1023): the listener that the page hands the row. */
class PlanCompareItem(val listener: Listener?) : BaseObservable() {
    interface Listener
}
