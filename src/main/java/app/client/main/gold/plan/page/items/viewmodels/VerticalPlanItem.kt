package app.client.main.gold.plan.page.items.viewmodels

import androidx.databinding.BaseObservable

/** A plan in a vertical list row (type 106)'s view model: the listener that the page hands the row. */
class VerticalPlanItem(val listener: Listener?) : BaseObservable() {
    interface Listener
}
