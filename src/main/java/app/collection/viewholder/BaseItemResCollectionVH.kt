package app.collection.viewholder

import app.carousel.BaseItemResCollectionVHData
import appkit.databinding.ItemResCollectionBinding
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase

/** A restaurant collection card's row (type 4), shown through its binding's view model. */
class BaseItemResCollectionVH(binding: ItemResCollectionBinding) :
    ViewHolderBase<HorizontalRvListItemData, BaseItemResCollectionVHData>(binding, binding.viewModel)
