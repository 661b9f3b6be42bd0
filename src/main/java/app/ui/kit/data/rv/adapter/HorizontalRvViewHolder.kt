package app.ui.kit.data.rv.adapter

import app.client.main.restaurant.viewmodel.HorizontalRvViewModel
import app.ui.kit.data.databinding.ItemHorizontalRvListBinding
import lib.ui.core.rv.base.ViewHolderBase

/** A row that holds a horizontal list (type 116). */
class HorizontalRvViewHolder(binding: ItemHorizontalRvListBinding, vm: HorizontalRvViewModel) : ViewHolderBase<Any?, HorizontalRvViewModel>(binding, vm)
