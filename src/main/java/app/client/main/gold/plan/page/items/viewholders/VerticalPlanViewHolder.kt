package app.client.main.gold.plan.page.items.viewholders

import app.client.main.databinding.ItemVerticalPlanBinding
import app.client.main.gold.plan.page.items.viewmodels.VerticalPlanItem
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a VerticalPlanItem: its binding and view model. */
class VerticalPlanViewHolder(binding: ItemVerticalPlanBinding, vm: VerticalPlanItem) : ViewHolderBase<Any?, VerticalPlanItem>(binding, vm)
