package app.client.main.gold.plan.page.items.viewmodels

import androidx.databinding.BaseObservable

/** A plan in a horizontal list row (type 105)'s view model: the listener that the page hands the row. */
class HorizontalPlanItem(val listener: Listener?) : BaseObservable() {
    interface Listener
}
