package app.client.main.gold.plan.page.items.viewholders

import app.client.main.databinding.ItemPlanTutorialBinding
import app.client.main.gold.plan.page.items.viewmodels.PlanTutorialItem
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a PlanTutorialItem: its binding and view model. */
class PlanTutorialViewHolder(binding: ItemPlanTutorialBinding, vm: PlanTutorialItem) : ViewHolderBase<Any?, PlanTutorialItem>(binding, vm)
