/*
 * Spaces list rows apart with blank views sized by each item's height.
 */
package app.ui.snippets.renderers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.crystalrevolution.data.EmptySnippetData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** An empty row of the data's height, spacing a list's rows apart. */
class EmptySnippetVR : UniversalRenderer<EmptySnippetData, RecyclerView.ViewHolder>(EmptySnippetData::class.java) {
    /**
     * A bare View with no content of its own; its size comes only from bindView.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun bindView(item: EmptySnippetData, holder: RecyclerView.ViewHolder?) {
        // Reset on each bind, since a recycled holder may keep another item's height.
        holder?.itemView?.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height)
    }
}
