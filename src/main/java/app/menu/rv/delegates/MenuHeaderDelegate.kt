package app.menu.rv.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setTextOrHideDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import ui.kit.rv.adapter.BaseRvDelegate
import ui.kit.rv.adapter.SimpleViewHolder
import lib.common.utils.helpers.ResourceUtils

internal class MenuHeaderDelegate : BaseRvDelegate<MenuHeaderData, SimpleViewHolder>(MenuHeaderData::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SimpleViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.layout_menu_header, parent, false)
        )
    }

    override fun bindView(item: MenuHeaderData, holder: SimpleViewHolder?) {
        super.bindView(item, holder)
        // The background falls back to transparent when no section colour resolves. The subtitle
        // is applied only when the root view itself is a ZTextView.
        holder?.itemView?.let { itemView ->
            val bgColor = getColorFromData(itemView.context,
                item.sectionHeaderColorConfig?.bgColor)
                ?: ResourceUtils.getColor(R.color.color_transparent)
            itemView.setBackgroundColor(bgColor)

            val title = itemView.findViewById<TextView>(R.id.title)
            title.setTextOrHideDefault(item.title, 0, 2)
            // The title colour is overridden only when a colour resolves. Otherwise the colour
            // from the layout stays.
            getColorFromData(itemView.context,
                item.sectionHeaderColorConfig?.titleTextColor)?.let {
                title.setTextColor(it)
            }

            (itemView as? ZTextView)?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    21,
                    item.subtitle,
                    textColorResId = R.color.color_primary
                ),
                0,
                2
            )
        }
    }
}
