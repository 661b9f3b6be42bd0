/*
 * Binds PlanTextItem data through a GoldTierItemBinding and a GoldTierVM, both handed unchanged to
 * ViewHolderBase.
 */
package app.gold.plan.viewholders

import app.databinding.GoldTierItemBinding
import app.gold.plan.items.PlanTextItem
import app.gold.plan.viewmodels.GoldTierVM
import lib.ui.core.rv.base.ViewHolderBase

class GoldTierViewHolder(binding: GoldTierItemBinding, vm: GoldTierVM) :
        ViewHolderBase<PlanTextItem, GoldTierVM>(binding, vm) {
    companion object

}
