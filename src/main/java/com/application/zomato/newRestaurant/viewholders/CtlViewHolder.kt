package com.application.zomato.newRestaurant.viewholders

import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase
import main.databinding.LayoutCtlBinding
import restaurant.viewmodel.CtlItemVM

/** The CTL snippet's row (type 10). */
class CtlViewHolder(binding: LayoutCtlBinding, viewModel: CtlItemVM) :
    ViewHolderBase<HorizontalRvListItemData, CtlItemVM>(binding, viewModel)
