/*
 * Renders menu dish rows that carry an image, using ExpandableDishViewHolder and the with-image
 * layout. Like the no-image delegate, it refreshes the separator on each partial rebind and
 * forwards MenuItemPayload. It also accepts a Boolean payload that records and shows whether the
 * image is expanded.
 */
package app.menu.rv.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.ExpandableDishViewHolder
import app.menu.viewmodel.MembershipItemChecker
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuItemDataWithImage
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as BaseRvDelegate

class MenuItemWithImageDelegate(
    private val listener: ExpandableDishViewHolder.DishExpandListener
) : BaseRvDelegate<MenuItemDataWithImage, ExpandableDishViewHolder>(MenuItemDataWithImage::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_item_with_image, parent, false)
        return ExpandableDishViewHolder(view, MembershipItemChecker(), listener)
    }

    override fun bindView(item: MenuItemDataWithImage, holder: ExpandableDishViewHolder?) {
        super.bindView(item, holder)
        holder?.bindData(item)
    }

    override fun rebindView(item: MenuItemDataWithImage, holder: ExpandableDishViewHolder?, payloads: MutableList<Any>) {
        super.rebindView(item, holder, payloads)
        holder?.setSeparatorVisible(item.showSeparator)
        // Payloads are applied in order, so when several Boolean payloads are queued, the last one
        // decides the final image state.
        for (payload in payloads) {
            when (payload) {
                is MenuItemPayload -> holder?.bindPayload(payload)
                is Boolean -> if (holder != null) {
                    // The state is stored on the menu item before the view changes, so a later
                    // full bind can read it. If menuItem is null, only the image view is switched.
                    holder.viewModel.menuItem?.imageExpanded = payload
                    if (payload) {
                        holder.showExpandedImage(false)
                    } else holder.showCollapsedImage(false)
                }
            }
        }
    }
}
