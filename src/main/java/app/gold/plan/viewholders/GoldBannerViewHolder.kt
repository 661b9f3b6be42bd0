/*
 * Pairs a GoldBannerItemBinding with its GoldBannerVM for ItemGoldBannerData rows; the empty
 * companion object adds no members.
 */
package app.gold.plan.viewholders

import com.application.zomato.red.screens.search.recyclerview.ItemGoldBannerData
import app.databinding.GoldBannerItemBinding
import app.gold.plan.viewmodels.GoldBannerVM
import lib.ui.core.rv.base.ViewHolderBase

class GoldBannerViewHolder(binding: GoldBannerItemBinding, vm: GoldBannerVM) : ViewHolderBase<ItemGoldBannerData, GoldBannerVM>(binding, vm) {
    companion object
}
