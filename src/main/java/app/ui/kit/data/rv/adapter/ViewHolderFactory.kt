package app.ui.kit.data.rv.adapter

import android.view.ViewGroup
import lib.ui.core.rv.base.ViewHolderBase

/** Makes a list's row holders by view type (the items' getType()); null for a type it does not know. */
abstract class ViewHolderFactory<T> {
    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase<*, *>?
}
