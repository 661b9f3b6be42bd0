/*
 * Renders menu dish rows without an image. Each row is a DishViewHolder inflated from the no-image
 * layout, given its own MembershipItemChecker and the shared action listener. A full bind goes
 * through bindData; a partial rebind refreshes the separator and then applies each
 * MenuItemPayload.
 */
package app.menu.rv.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.DishViewHolder
import app.menu.viewmodel.MembershipItemChecker
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import android.view.LayoutInflater
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as BaseRvDelegate

class MenuItemDelegate (
    private val listener: DishViewHolder.DishActionListener
) : BaseRvDelegate<MenuItemData, DishViewHolder>(MenuItemData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_item_no_image, parent, false)
        // A new MembershipItemChecker is created for every view holder, not shared between rows.
        return DishViewHolder(
            view, MembershipItemChecker(),
            listener
        )
    }

    override fun bindView(item: MenuItemData, holder: DishViewHolder?) {
        super.bindView(item, holder)
        holder?.bindData(item)
    }

    override fun rebindView(item: MenuItemData, holder: DishViewHolder?, payloads: MutableList<Any>) {
        super.rebindView(item, holder, payloads)
        // The separator is refreshed on every partial rebind, whatever the payloads hold.
        holder?.let {
            it.setSeparatorVisible(item.showSeparator)
        }
        // Payloads other than MenuItemPayload are ignored.
        for (payload in payloads) {
            when (payload) {
                is MenuItemPayload -> holder?.bindPayload(payload)
            }
        }
    }
}
