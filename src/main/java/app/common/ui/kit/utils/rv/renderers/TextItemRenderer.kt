/*
 * Renders a list's text row: a ZTextView made in code shows the item's text and gets even padding
 * from a dimension resource named by the item's layout config.
 */
package app.common.ui.kit.utils.rv.renderers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.setZTextData

/** A list's text row: the item's text (with its icon) in a ZTextView, inset by the dimension resource the item's layout config names first. */
class TextItemRenderer : UniversalRenderer<ZTextViewItemRendererData, TextItemRenderer.TextHolder>(ZTextViewItemRendererData::class.java) {

    class TextHolder(val textView: ZTextView) : RecyclerView.ViewHolder(textView)

    /**
     * No layout is inflated: the row is full width and as tall as its text.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = TextHolder(ZTextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun bindView(item: ZTextViewItemRendererData, holder: TextHolder?) {
        // A null holder binds nothing.
        holder ?: return
        val data = item.zTextViewItemData
        setZTextData(holder.textView, data.text)
        // marginStart holds a dimension resource id, and a missing or 0 id gives no padding; a
        // resource of 12px pads all four sides by 12px.
        val padding = data.layoutConfigData?.marginStart?.takeIf { it != 0 }
            ?.let { holder.textView.resources.getDimensionPixelOffset(it) } ?: 0
        holder.textView.setPadding(padding, padding, padding, padding)
    }
}
