package com.library.zomato.ordering.menucart.rv.renderers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.TagClickListener
import app.menu.dish.TagViewHolder
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.setTextData

/**
 * The menu's dish-type filter tags (veg, egg, ...): a tap toggles the tag and tells the listener;
 * an applied tag shows its cross.
 */
class DishTypeTagVR(private val listener: TagViewHolder.TagListener?) :
    UniversalRenderer<DishTypeTagVR.DishTagData, TagViewHolder>(DishTagData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = TagViewHolder(parent, listener)

    override fun bindView(item: DishTagData, holder: TagViewHolder?) {
        super.bindView(item, holder)
        holder ?: return
        holder.tagText.setTextData(item.filter.textData)
        holder.itemView.isSelected = item.filter.isApplied
        holder.tagCrossIcon.visibility = if (item.filter.isApplied) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(TagClickListener(holder, item.filter))
    }

    /** One tag: the filter it toggles and the search row's colours. */
    data class DishTagData(
        val filter: FilterObject.FilterItem,
        val colorConfig: SearchBottomSheetColorConfig?
    ) : UniversalRvData
}
