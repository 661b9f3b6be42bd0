package app.client.main.gold.plan.page.items.viewholders

import app.client.main.databinding.ItemHorizontalPlanBinding
import app.client.main.gold.plan.page.items.viewmodels.HorizontalPlanItem
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a HorizontalPlanItem: its binding and view model. */
class HorizontalPlanViewHolder(binding: ItemHorizontalPlanBinding, vm: HorizontalPlanItem) : ViewHolderBase<Any?, HorizontalPlanItem>(binding, vm)
