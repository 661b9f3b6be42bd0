/*
 * Binds PlanTextItem2 data through a GoldPlanItemBinding and a GoldPlanVM, both handed unchanged
 * to ViewHolderBase.
 */
package app.gold.plan.viewholders

import app.databinding.GoldPlanItemBinding
import app.gold.plan.items.PlanTextItem2
import app.gold.plan.viewmodels.GoldPlanVM
import lib.ui.core.rv.base.ViewHolderBase

class GoldPlanViewHolder(binding: GoldPlanItemBinding, vm: GoldPlanVM) :
        ViewHolderBase<PlanTextItem2, GoldPlanVM>(binding, vm) {

    companion object
}
