package app.client.main.gold.plan.page.items.viewmodels

import androidx.databinding.BaseObservable

/** The suspended-plan section row (type 107)'s view model: the listener that the page hands the row. */
class SuspendedPlanSectionItem(val listener: Listener?) : BaseObservable() {
    interface Listener
}
