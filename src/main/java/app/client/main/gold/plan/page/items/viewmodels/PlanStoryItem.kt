package app.client.main.gold.plan.page.items.viewmodels

import androidx.databinding.BaseObservable

/** The plan story row (type 111)'s view model. */
class PlanStoryItem : BaseObservable()
