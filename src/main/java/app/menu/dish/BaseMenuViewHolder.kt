package app.menu.dish

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.BaseExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.zomato.ui.android.buttons.ZLinkButton
import com.zomato.ui.android.separatorNew.NitroZSeparator
import com.zomato.ui.lib.atom.ZCircularTextView
import com.zomato.ui.lib.atom.ZTextView

/**
 * A menu's or a category's header that folds its rows: its title, how many of its dishes the cart
 * holds, and an arrow that turns with the folding. A tap flips the header's state and tells the
 * holder (bindData(toExpand, data)), which tells the page.
 */
abstract class BaseMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(toExpand: Boolean, data: BaseExpandableHeaderData)
    abstract fun getContentContainer(): ViewGroup?
    abstract fun getIcon(): ImageView?
    abstract fun getLinkButton(): ZLinkButton?
    abstract fun getSeparator(): NitroZSeparator?
    abstract fun getSubtitle(): ZTextView?
    abstract fun getSubtitle2(): ZTextView?
    abstract fun getTitle(): ZTextView?
    abstract fun onHeaderChanged(data: BaseExpandableHeaderData?)
    abstract fun setIcon(iconImageView: ImageView?)
    abstract fun getCountView(): ZCircularTextView?

    /** The arrow and the link, under the names the sticky header uses. */
    val img: ImageView? get() = getIcon()
    fun getLinkbtn(): ZLinkButton? = getLinkButton()

    fun bindData(data: BaseExpandableHeaderData) {
        if (getIcon() == null) setIcon(itemView.findViewById(R.id.icon))
        getTitle()?.text = when (data) {
            is MenuExpandableHeaderData -> data.title
            is MenuExpandableCategoryHeaderData -> data.title
            else -> null
        }
        bindItemData(data)
        turnIcon(data.isExpanded)
        (getContentContainer() ?: itemView).setOnClickListener {
            data.isExpanded = !data.isExpanded
            turnIcon(data.isExpanded)
            bindData(data.isExpanded, data)
        }
    }

    /** The count of the header's dishes in the cart; hidden at none. */
    fun bindItemData(data: BaseExpandableHeaderData) {
        val count = data.countMap.values.sum()
        getCountView()?.apply {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    private fun turnIcon(expanded: Boolean) {
        getIcon()?.rotation = if (expanded) 180f else 0f
    }
}
