/*
 * Shows overlay data as one list row: createViewHolder makes a bare TextView, and bindView fills
 * it with the overlay's text.
 */
package app.ui.common.renderers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** An overlay shown as a list row: its no-content view's message and the line under it (type 1), else nothing. */
class NitroOverlayVR(private val interaction: BaseSnippetInteractionProvider?) :
    UniversalRenderer<NitroOverlayData, RecyclerView.ViewHolder>(NitroOverlayData::class.java) {
    /**
     * ViewHolder is abstract, so an empty anonymous subclass wraps the view.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun bindView(item: NitroOverlayData, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? TextView)?.text = if (item.overlayType == 1) {
            // Nulls are dropped before joining, so a lone title is one line; other types set null,
            // clearing a recycled row.
            listOfNotNull(item.noContentViewData.title, item.noContentViewData.description).joinToString("\n")
        } else null
    }
}
