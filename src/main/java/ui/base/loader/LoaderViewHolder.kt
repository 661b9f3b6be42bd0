package ui.base.loader

import android.content.Context
import android.widget.ProgressBar
import ui.atom.recyclerview.ItemViewModel
import ui.atom.recyclerview.ViewHolderBase

/** A row that shows a spinner while more of the list loads; count is the number of spinners (one). */
class LoaderViewHolder(context: Context, count: Int) :
    ViewHolderBase<ProgressBar, ItemViewModel<Any?>>(ProgressBar(context).apply { isIndeterminate = count > 0 }, null)
