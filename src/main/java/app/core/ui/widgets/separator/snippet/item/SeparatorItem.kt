/*
 * Creates each separator row as a NitroZSeparator that fills the width and is one pico spacing
 * tall. Binding only toggles visibility. Because of this, a "none" separator still takes up its
 * height in the list.
 */
package app.core.ui.widgets.separator.snippet.item

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.android.separatorNew.NitroZSeparator
import com.zomato.ui.lib.R
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** Renders separator rows: a thin line, or nothing for the "none" type. */
class SeparatorItem : UniversalRenderer<SnippetConfigSeparatorType, RecyclerView.ViewHolder>(SnippetConfigSeparatorType::class.java) {

    /**
     * Has no fields of its own; bindView reaches the view through itemView.
     */
    private class SeparatorHolder(view: NitroZSeparator) : RecyclerView.ViewHolder(view)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = NitroZSeparator(parent.context)
        /**
         * getDimensionPixelSize turns the dimension into whole pixels for the row's fixed height.
         */
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            parent.resources.getDimensionPixelSize(R.dimen.sushi_spacing_pico)
        )
        return SeparatorHolder(view)
    }

    override fun bindView(item: SnippetConfigSeparatorType, holder: RecyclerView.ViewHolder?) {
        // INVISIBLE, not GONE, so the row keeps its height.
        holder?.itemView?.visibility = if (item.type == SnippetConfigSeparatorType.NONE) android.view.View.INVISIBLE else android.view.View.VISIBLE
    }
}
