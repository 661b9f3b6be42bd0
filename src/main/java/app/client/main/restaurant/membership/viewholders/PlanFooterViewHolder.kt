package app.client.main.restaurant.membership.viewholders

import app.client.main.databinding.ItemPlanFooterBinding
import app.gold.plan.items.PlanFooterItem
import lib.ui.core.rv.base.ViewHolderBase

/** The plan footer row (type 1022): its binding and item. */
class PlanFooterViewHolder(binding: ItemPlanFooterBinding, item: PlanFooterItem) : ViewHolderBase<Any?, PlanFooterItem>(binding, item)
