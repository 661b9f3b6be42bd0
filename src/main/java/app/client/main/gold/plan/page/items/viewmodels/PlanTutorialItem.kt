package app.client.main.gold.plan.page.items.viewmodels

import androidx.databinding.BaseObservable

/** The plan tutorial row (type 109)'s view model. */
class PlanTutorialItem : BaseObservable()
