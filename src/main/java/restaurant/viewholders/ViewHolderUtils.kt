package restaurant.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase
import main.databinding.SnippetItemBinding
import restaurant.viewmodel.SnippetItemVM

object ViewHolderUtils {
    /** A snippet row with the plain snippet layout (image, title, subtitle), bound to the view model. */
    fun <VM : SnippetItemVM> create(parent: ViewGroup, viewModel: VM): ViewHolderBase<HorizontalRvListItemData, VM> {
        val binding = SnippetItemBinding.inflate<VM>(LayoutInflater.from(parent.context), parent, false)
        binding.setViewModel(viewModel)
        return ViewHolderBase(binding, viewModel)
    }
}
