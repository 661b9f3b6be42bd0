package com.library.zomato.ordering.searchv14.filterv14.renderers

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** One choice of a container that takes a single one (a radio button); a tap chooses it. */
class FilterRadioButtonItemRenderer(private val onChosen: (Data) -> Unit) :
    UniversalRenderer<FilterRadioButtonItemRenderer.Data, RecyclerView.ViewHolder>(Data::class.java) {

    class Data(val item: FilterObject.FilterItem, val container: FilterObject.FilterContainer, var isChecked: Boolean) : UniversalRvData

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(RadioButton(parent.context)) {}

    override fun bindView(item: Data, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? RadioButton)?.apply {
            text = item.item.textData?.text
            isChecked = item.isChecked
            setOnClickListener { onChosen(item) }
        }
    }
}
