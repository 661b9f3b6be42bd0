package com.zomato.ui.lib.organisms.snippets.checkbox

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import app.common.core.base.ordering.menu.views.cart.tracker
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.adapter.renderers.CardViewHolder
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A checkbox row: what it applies (its id, e.g. a promo code), its text and whether it is ticked. */
data class ZCheckboxSnippetData(
    override val id: String?,
    val title: String?,
    val isChecked: Boolean = false
) : UniversalRvData, IdentifiableItem

/** The row: a tick by the user is handed to the listener with the row's data. */
class ZCheckboxSnippet(context: Context, private val listener: tracker.Listener?) : CheckBox(context), CardContract<ZCheckboxSnippetData> {
    private var data: ZCheckboxSnippetData? = null

    init {
        setOnClickListener { listener?.onCheckboxChanged(isChecked, data) }
    }

    override fun setData(data: ZCheckboxSnippetData?) {
        this.data = data ?: return
        text = data.title
        isChecked = data.isChecked
    }

    class Renderer(private val listener: tracker.Listener?) :
        UniversalRenderer<ZCheckboxSnippetData, CardViewHolder<ZCheckboxSnippetData>>(ZCheckboxSnippetData::class.java) {
        override fun createViewHolder(parent: ViewGroup) = ZCheckboxSnippet(parent.context, listener).let {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            CardViewHolder(it, it)
        }
    }
}
