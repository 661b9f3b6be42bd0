package app.client.main.restaurant.membership.viewholders

import app.client.main.databinding.ItemPlanCompareBinding
import app.client.main.restaurant.membership.viewmodels.PlanCompareItem
import lib.ui.core.rv.base.ViewHolderBase

/** The plan comparison row (type 1023): its binding and view model. */
class PlanCompareViewHolder(binding: ItemPlanCompareBinding, vm: PlanCompareItem) : ViewHolderBase<Any?, PlanCompareItem>(binding, vm)
