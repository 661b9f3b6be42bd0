package banner.viewholder

import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase
import main.databinding.ItemBannerType1Binding
import snippets.generic.viewmodel.BannerType1VM

/** A banner's row (type 9). */
class BannerType1VH(binding: ItemBannerType1Binding, viewModel: BannerType1VM) :
    ViewHolderBase<HorizontalRvListItemData, BannerType1VM>(binding, viewModel)
