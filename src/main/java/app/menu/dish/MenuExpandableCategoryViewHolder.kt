/*
 * Binds a collapsible category header row whose view getters look up child views by id on each
 * call, while the icon is kept in a field that only setIcon fills. Binding draws nothing itself;
 * it reports the header's id, menu id, requested expand state and adapter position to the optional
 * listener, so a null listener turns binding into a no-op. onHeaderChanged has an empty body here,
 * so header changes send nothing.
 */
package app.menu.dish

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.BaseExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableCategoryHeaderData
import com.zomato.ui.android.buttons.ZLinkButton
import com.zomato.ui.android.separatorNew.NitroZSeparator
import com.zomato.ui.lib.atom.ZCircularTextView
import com.zomato.ui.lib.atom.ZTextView

class MenuExpandableCategoryViewHolder(itemView: View, val listener: CategoryHeaderListener?) : BaseMenuViewHolder(itemView) {

    interface CategoryHeaderListener {
        fun onCategoryClicked(id: String, menuId: String, toExpand: Boolean, position: Int)
    }

    @JvmField
    var icon: ImageView? = null

    init {
        // The title lookup can yield null, in which case the styling is skipped.
        getTitle()?.apply {
            setTextViewType(23)
            setLetterSpacing(0.2f)
            isAllCaps = true
        }
    }

    override fun bindData(toExpand: Boolean, data: BaseExpandableHeaderData) {
        (data as MenuExpandableCategoryHeaderData).apply {
            // adapterPosition is passed as is, so it can be RecyclerView.NO_POSITION (-1), unlike
            // the plain header holder, which maps that case to 0.
            listener?.onCategoryClicked(id, menuId, toExpand, adapterPosition)
        }
    }

    override fun getContentContainer() = itemView.findViewById<ViewGroup>(R.id.content)

    override fun getIcon() = icon

    override fun getLinkButton() = itemView.findViewById<ZLinkButton>(R.id.link_subtitle)

    override fun getSeparator() = itemView.findViewById<NitroZSeparator>(R.id.separator)

    override fun getSubtitle() = itemView.findViewById<ZTextView>(R.id.subtitle)

    override fun getSubtitle2() = itemView.findViewById<ZTextView>(R.id.subtitle2)

    override fun getTitle() = itemView.findViewById<ZTextView>(R.id.title)

    override fun onHeaderChanged(data: BaseExpandableHeaderData?) {
    }

    override fun setIcon(iconImageView: ImageView?) {
        icon = iconImageView
    }

    override fun getCountView(): ZCircularTextView? = itemView.findViewById(R.id.count)

}
