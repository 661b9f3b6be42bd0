package com.library.zomato.ordering.searchv14.filterv14.renderers

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.search.filter.selection.ItemStateListener
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A filter that is turned on or off on its own (a checkbox); a change goes to the listener. */
class FilterCheckBoxItemRenderer(private val listener: ItemStateListener<FilterObject.FilterItem>) :
    UniversalRenderer<FilterCheckBoxItemRenderer.Data, RecyclerView.ViewHolder>(Data::class.java) {

    class Data(val item: FilterObject.FilterItem, var isChecked: Boolean) : UniversalRvData

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

    override fun bindView(item: Data, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? CheckBox)?.apply {
            setOnCheckedChangeListener(null)
            text = item.item.textData?.text
            isChecked = item.isChecked
            setOnCheckedChangeListener { _, checked ->
                item.isChecked = checked
                listener.onStateChanged(checked, item.item)
            }
        }
    }
}
