package ordering.home.brand.viewholder

import com.library.zomato.ordering.databinding.ItemHomeBrandItemBinding
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase
import ordering.home.brand.viewmodel.BrandItemVMData

/** A brand card's row (type 5), shown through its binding's view model. */
class HomeBrandItemVH(binding: ItemHomeBrandItemBinding) :
    ViewHolderBase<HorizontalRvListItemData, BrandItemVMData>(binding, binding.viewModel)
