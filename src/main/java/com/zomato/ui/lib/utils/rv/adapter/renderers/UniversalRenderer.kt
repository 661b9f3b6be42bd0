package com.zomato.ui.lib.utils.rv.adapter.renderers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.ui.core.rv.base.ViewHolderBase
import lib.uikit.data.BasePageData

/**
 * Renders the items of one data class (and its subclasses) in a UniversalAdapter: it makes a row's
 * holder and binds an item to it. viewType is the caller's own tag for the renderer.
 */
abstract class UniversalRenderer<T : UniversalRvData, VH : RecyclerView.ViewHolder?>(
    val type: Class<out T>,
    val viewType: Int = 0
) {
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /** A holder whose view shows the item itself (a CardViewHolder) is handed the item; so is a ViewHolderBase. */
    @Suppress("UNCHECKED_CAST")
    open fun bindView(item: T, holder: VH?) {
        (holder as? CardViewHolder<T>)?.bindableView?.setData(item)
        (holder as? ViewHolderBase<*, *>)?.run {
            setData(item)
            onBind()
        }
    }

    /** The view that a tap on v counts for. */
    open fun getClickView(v: View?): View? = v

    /** The item's tracking lists, where the item carries them. */
    open fun getTrackingDataProvider(item: T): BasePageData? = null

    /** A partial update: the payloads of notifyItemChanged; each renderer applies the ones it knows. */
    open fun rebindView(item: T, holder: VH?, payloads: MutableList<Any>) {}
}

/** The holder of a row whose view (bindableView, usually the row itself) shows the bound item. */
open class CardViewHolder<T>(itemView: View, val bindableView: CardContract<T>?) : RecyclerView.ViewHolder(itemView)
