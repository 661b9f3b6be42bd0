/*
 * Supplies RecyclerView view holders for ResSeperatorData items by inflating the separator layout
 * and binding a new ResSeparatorViewModel to it.
 */
package app.search.separator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.viewmodel.ResSeparatorViewModel
import lib.ui.core.rv.base.ViewHolderBase
import app.ui.recyclerview.adapter.renderer.ViewDelegate
import com.library.zomato.ordering.R
import com.library.zomato.ordering.databinding.ItemResSeparatorBinding
import com.library.zomato.ordering.searchv14.viewmodels.ResSeperatorData

/**
 * Renders ResSeperatorData in the RV.
 */
class ResSeparatorRenderer : ViewDelegate<ResSeperatorData>(ResSeperatorData::class.java) {

    /**
     * The layout is inflated with attachToRoot false, as RecyclerView requires. Each holder gets
     * its own view model, which ViewHolderBase keeps alongside the binding.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemResSeparatorBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_res_separator, parent, false)
        )
        val vm = ResSeparatorViewModel()

        binding.viewmodel = vm
        return ViewHolderBase<ResSeperatorData, ResSeparatorViewModel>(binding, vm)
    }
}
