package app.client.main.gold.plan.page.items.viewholders

import app.client.main.databinding.ItemPlanStoryBinding
import app.client.main.gold.plan.page.items.viewmodels.PlanStoryItem
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a PlanStoryItem: its binding and view model. */
class PlanStoryViewHolder(binding: ItemPlanStoryBinding, vm: PlanStoryItem) : ViewHolderBase<Any?, PlanStoryItem>(binding, vm)
