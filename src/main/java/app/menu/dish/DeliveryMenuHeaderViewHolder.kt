/*
 * Binds optional header data onto a layout that the caller supplies, not onto itemView. It fills
 * the title, subtitle and start image, and sets up a click that first tracks the data and then
 * passes the click action to an optional listener. Null data hides the layout.
 */
package app.menu.dish

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.DeliveryMenuHeaderItemData
import com.zomato.ui.lib.atom.ZCircularImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setImageDataOrHide
import com.zomato.ui.lib.utils.setZTextDataDefault
import app.core.ui.kit.config.SushiConfigHolder
import app.common.tracking.trackClick

class DeliveryMenuHeaderViewHolder(
    itemView: View,
    val listener: HeaderActionListener?
) : RecyclerView.ViewHolder(itemView) {
    fun bindHeader(data: DeliveryMenuHeaderItemData?, layout: LinearLayout) {
        data?.let {
            layout.visibility = View.VISIBLE
            layout.findViewById<ZTextView>(R.id.title)?.run {
                setZTextDataDefault(ZTextData.createWithDefaults(20, data.title,
                    textColorResId = com.zomato.ui.lib.R.color.sushi_grey_800))
                // When the title data gives no letter spacing, 0.2 is used.
                letterSpacing = data.title?.letterSpacing ?: 0.2f
            }
            layout.findViewById<ZTextView>(R.id.subtitle)?.run {
                setZTextDataDefault(ZTextData.createWithDefaults(31, data.subtitle,
                    textColorResId = com.zomato.ui.lib.R.color.sushi_grey_800))
            }
            layout.findViewById<ZCircularImageView>(R.id.image)?.run {
                setImageDataOrHide(data.startImage, 1f)
            }
            // Tracking runs only when a tracking sink is configured; the header action is passed
            // to the listener either way.
            if (data.clickAction != null) {
                layout.setOnClickListener {
                    SushiConfigHolder.resourceProvider?.trackingSink?.let { trackingSink ->
                        trackingSink.trackClick(data)
                    }
                    listener?.onHeaderAction(data.clickAction)
                }
            } else {
                // Making the layout non-clickable stops a listener left from an earlier bind of
                // this recycled layout from firing.
                layout.isClickable = false
            }
        } ?: run {
            layout.visibility = View.GONE
        }
    }

    /**
     * The parameter is nullable, but bindHeader only calls this after checking that clickAction is
     * non-null.
     */
    interface HeaderActionListener {
        fun onHeaderAction(item: ActionItemData?)
    }

    companion object
}
