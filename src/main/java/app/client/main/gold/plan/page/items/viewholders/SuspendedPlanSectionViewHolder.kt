package app.client.main.gold.plan.page.items.viewholders

import app.client.main.databinding.ItemSuspendedPlanSectionBinding
import app.client.main.gold.plan.page.items.viewmodels.SuspendedPlanSectionItem
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a SuspendedPlanSectionItem: its binding and view model. */
class SuspendedPlanSectionViewHolder(binding: ItemSuspendedPlanSectionBinding, vm: SuspendedPlanSectionItem) : ViewHolderBase<Any?, SuspendedPlanSectionItem>(binding, vm)
