package app.client.main.gold.plan.page.items.viewmodels

import androidx.databinding.BaseObservable

/** A single plan row (type 112)'s view model: the listener that the page hands the row. */
class PlanSingleItem(val listener: Listener?) : BaseObservable() {
    interface Listener
}
