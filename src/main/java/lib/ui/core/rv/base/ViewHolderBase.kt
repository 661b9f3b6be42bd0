package lib.ui.core.rv.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** The holder of a list row of item type T: its view, and the data binding and view model that show the item. */
open class ViewHolderBase<T, VM>(view: View, val binding: ViewDataBinding? = null, val viewModel: VM? = null) :
    RecyclerView.ViewHolder(view) {
    constructor(binding: ViewDataBinding, viewModel: VM?) : this(binding.root, binding, viewModel)

    /** Shows the bound item; rows that draw their item themselves override it. */
    open fun setData(data: Any?) {}

    /** Called after setData, once the row is bound. */
    open fun onBind() {}

    /** Shows the item as the plan rows bind it: the view model (an ItemViewModel) takes it and the binding runs. */
    @Suppress("UNCHECKED_CAST")
    open fun bind(item: Any?) {
        (viewModel as? ui.atom.recyclerview.ItemViewModel<Any?>)?.setItem(item)
        binding?.executePendingBindings()
    }

    /** A partial update (notifyItemChanged's payloads); rows that read the payloads override it. */
    open fun bindWithPayloads(item: Any?, payloads: List<Any?>?) = bind(item)
}
