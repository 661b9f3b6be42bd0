package ui.atom.recyclerview

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row: its view (or binding) and the view model that its data is bound through. */
open class ViewHolderBase<B, VM : ItemViewModel<*>>(val binding: B, val viewModel: VM?) :
    RecyclerView.ViewHolder((binding as? ViewDataBinding)?.root ?: binding as View) {

    @Suppress("UNCHECKED_CAST")
    open fun bind(item: Any?) {
        (viewModel as ItemViewModel<Any?>?)?.setItem(item)
        (binding as? ViewDataBinding)?.executePendingBindings()
    }
}
