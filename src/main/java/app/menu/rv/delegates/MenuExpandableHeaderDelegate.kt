/*
 * Renders expandable menu header rows in a RecyclerView. Each row is inflated from the expandable
 * header layout into a MenuExpandableHeaderViewHolder that reports to the supplied listener. A
 * full bind goes through bindData, and a partial rebind sends each payload to the holder by type.
 */
package app.menu.rv.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.MenuExpandableHeaderViewHolder
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as BaseRvDelegate

class MenuExpandableHeaderDelegate(
    private val communicator: MenuExpandableHeaderViewHolder.ExpandableHeaderListener
) : BaseRvDelegate<MenuExpandableHeaderData, MenuExpandableHeaderViewHolder>(MenuExpandableHeaderData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = MenuExpandableHeaderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_expandable_header, parent, false),
        communicator)

    override fun bindView(item: MenuExpandableHeaderData, holder: MenuExpandableHeaderViewHolder?) {
        super.bindView(item, holder)
        holder?.bindData(item)
    }

    override fun rebindView(
        item: MenuExpandableHeaderData,
        holder: MenuExpandableHeaderViewHolder?,
        payloads: MutableList<Any>
    ) {
        super.rebindView(item, holder, payloads)
        // Payloads are handled in arrival order, so several queued changes all apply. A
        // MenuItemPayload refreshes item content from the current item. A MenuExpandableHeaderData
        // payload is passed itself, not item, to onHeaderChanged. Any other payload type is
        // ignored.
        for (payload in payloads) {
            when {
                payload is MenuItemPayload -> holder?.bindItemData(item)
                payload is MenuExpandableHeaderData -> holder?.onHeaderChanged(payload)
            }
        }
    }
}
