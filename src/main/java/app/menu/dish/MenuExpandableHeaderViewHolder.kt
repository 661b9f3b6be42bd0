/*
 * Binds a collapsible menu header row and relays two events to an optional listener: binding
 * reports the header id, the requested expand state and a clamped adapter position, and a header
 * change reports the header id as a click. View getters look up children by id on each call, and
 * the icon is kept in a field set through setIcon. With a null listener both events are dropped.
 */
package app.menu.dish

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.BaseExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.zomato.ui.android.buttons.ZLinkButton
import com.zomato.ui.android.separatorNew.NitroZSeparator
import com.zomato.ui.lib.atom.ZCircularTextView
import com.zomato.ui.lib.atom.ZTextView

class MenuExpandableHeaderViewHolder(itemView: View, val listener: ExpandableHeaderListener?) : BaseMenuViewHolder(itemView) {

    interface ExpandableHeaderListener {
        fun onHeaderToggled(id: String?, isExpanded: Boolean, position: Int)
        fun onHeaderClicked(id: String?)
    }

    @JvmField
    var icon: ImageView? = null

    override fun bindData(toExpand: Boolean, data: BaseExpandableHeaderData) {
        (data as MenuExpandableHeaderData).apply {
            // NO_POSITION (-1), as for a holder not attached to the adapter, is sent as 0, so the
            // listener never receives a negative position.
            listener?.onHeaderToggled(id, toExpand, if (adapterPosition == RecyclerView.NO_POSITION) 0 else adapterPosition)
        }
    }

    override fun getContentContainer() = itemView.findViewById<ViewGroup>(R.id.content)

    override fun getCountView(): ZCircularTextView? = itemView.findViewById(R.id.count)

    override fun getIcon() = icon

    override fun getLinkButton() = itemView.findViewById<ZLinkButton>(R.id.link_subtitle)

    override fun getSeparator() = itemView.findViewById<NitroZSeparator>(R.id.separator)

    override fun getSubtitle() = itemView.findViewById<ZTextView>(R.id.subtitle)

    override fun getSubtitle2() = itemView.findViewById<ZTextView>(R.id.subtitle2)

    override fun getTitle() = itemView.findViewById<ZTextView>(R.id.title)

    override fun onHeaderChanged(data: BaseExpandableHeaderData?) {
        // Null data yields a null id rather than an exception because the cast is to a nullable
        // type; non-null data of another type still throws.
        listener?.onHeaderClicked((data as MenuExpandableHeaderData?)?.id)
    }

    override fun setIcon(iconImageView: ImageView?) {
        icon = iconImageView
    }
}
