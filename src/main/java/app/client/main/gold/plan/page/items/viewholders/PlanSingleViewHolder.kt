package app.client.main.gold.plan.page.items.viewholders

import app.client.main.databinding.ItemPlanSingleBinding
import app.client.main.gold.plan.page.items.viewmodels.PlanSingleItem
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a PlanSingleItem: its binding and view model. */
class PlanSingleViewHolder(binding: ItemPlanSingleBinding, vm: PlanSingleItem) : ViewHolderBase<Any?, PlanSingleItem>(binding, vm)
