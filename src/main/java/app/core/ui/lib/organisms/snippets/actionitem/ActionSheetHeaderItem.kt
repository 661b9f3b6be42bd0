/*
 * Binds action sheet choices to rows from layout_action_sheet_item, reaching the row's views
 * through an ActionItemViewHolder. Each bind fills title, subtitle and icon with white defaults
 * and sets a click listener holding that bind's item. The listener may be null, and then taps do
 * nothing.
 */
package app.core.ui.lib.organisms.snippets.actionitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.actionitem.ActionItemViewHolder
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.action.ActionSheetButtonData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.setIconDataWithFontSize
import com.zomato.ui.lib.utils.setZTextDataDefault

/** Renders an action sheet's choices; choosing a row tells the listener its action. */
class ActionSheetHeaderItem(private val listener: ActionItemViewHolder.ActionSheetClickListener?) :
    UniversalRenderer<ActionSheetButtonData, ActionSheetHeaderItem.RowHolder>(ActionSheetButtonData::class.java) {

    /**
     * The ActionItemViewHolder is built once per row view and reused on every bind.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val views = ActionItemViewHolder(view, null)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_action_sheet_item, parent, false))

    override fun bindView(item: ActionSheetButtonData, holder: RowHolder?) {
        // Without a holder, nothing is bound and the row keeps what it showed before.
        holder ?: return
        // Light texts on the row's dark background, unless the data gives colours.
        holder.views.applyDefaultStyle.setZTextDataDefault(ZTextData.createWithDefaults(24, item.title, defaultTextColor = R.color.sushi_white))
        holder.views.adjustsQuantity.setZTextDataDefault(ZTextData.createWithDefaults(13, item.subtitle, defaultTextColor = R.color.sushi_white))
        // The white is read with getColor(id, null), so no theme is applied.
        setIconDataWithFontSize(holder.views.quantityFixed, item.icon, View.GONE, holder.itemView.resources.getColor(R.color.sushi_white, null))
        // A new listener on each bind means a recycled row reports the item it shows now, not an
        // earlier one.
        holder.itemView.setOnClickListener(RowClickListener(listener, item))
    }

    private class RowClickListener(
        private val listener: ActionItemViewHolder.ActionSheetClickListener?,
        private val item: ActionSheetButtonData
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Rows whose data has no clickAction do nothing when tapped.
            item.clickAction?.let { listener?.onActionItemClick(it) }
        }
    }
}
