package app.platform.ui.lib.organisms.snippets.renderers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.utils.ZLifecycleObserver
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer

/**
 * A list's rails, which live as long as the page's view: each rail (its items as content rows)
 * reports its impression to the interaction when bound, and lets go of its items' views once the
 * view lifecycle that the observer follows is destroyed.
 */
class LifecycleAwareRenderer(
    private val lifecycleObserver: ZLifecycleObserver,
    private val interaction: BaseSnippetInteractionProvider?
) : UniversalRenderer<HorizontalRvData, HorizontalRvViewRenderer.RailHolder>(HorizontalRvData::class.java) {

    private val rail = HorizontalRvViewRenderer(listOf(ListContentRenderer()))

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = rail.createViewHolder(parent) as HorizontalRvViewRenderer.RailHolder
        lifecycleObserver.addOnDestroyListener { holder.list.adapter = null }
        return holder
    }

    override fun bindView(item: HorizontalRvData, holder: HorizontalRvViewRenderer.RailHolder?) {
        rail.bindView(item, holder)
        interaction?.onHorizontalRailImpression(item, holder?.itemView)
    }
}
