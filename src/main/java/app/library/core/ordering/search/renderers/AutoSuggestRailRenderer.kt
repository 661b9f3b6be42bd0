/*
 * Renders a horizontal rail as a nested horizontal RecyclerView that holds recent-search entries,
 * each drawn as a plain TextView. The outer renderer builds the nested list and its adapter once
 * for each view holder. Each bind then hands the rail's items to that adapter. The inner renderer
 * sets each entry's text and sends its tap to the view model that the outer renderer passes down.
 */
package app.library.core.ordering.search.renderers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.searchv14.data.AutoSuggestData
import com.library.zomato.ordering.searchv14.viewmodels.AutoSuggestViewModel
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

/** A rail of the blank state (the recent searches): a tapped search goes to the view model. */
class AutoSuggestRailRenderer(private val viewModel: AutoSuggestViewModel) :
    UniversalRenderer<HorizontalRvData, RecyclerView.ViewHolder>(HorizontalRvData::class.java) {

    /**
     * The holder's itemView is the nested RecyclerView itself, so bindView reaches the adapter by
     * casting itemView.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(RecyclerView(parent.context).apply {
        layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each holder builds its adapter once, and later binds only replace its data.
        adapter = UniversalAdapter(listOf(RecentRenderer(viewModel)))
    }) {}

    /**
     * If the holder is null, or its view is not a RecyclerView with a UniversalAdapter, the casts
     * give null and the bind does nothing.
     */
    override fun bindView(item: HorizontalRvData, holder: RecyclerView.ViewHolder?) {
        ((holder?.itemView as? RecyclerView)?.adapter as? UniversalAdapter)?.setData(item.horizontalListItems)
    }

    private class RecentRenderer(private val viewModel: AutoSuggestViewModel) :
        UniversalRenderer<AutoSuggestData.RecentSearchData, RecyclerView.ViewHolder>(AutoSuggestData.RecentSearchData::class.java) {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun bindView(item: AutoSuggestData.RecentSearchData, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? TextView)?.apply {
                text = item.text
                // The listener captures this bind's item, so a recycled TextView reports the entry
                // it now shows.
                setOnClickListener { viewModel.onRecentSearchClicked(item) }
            }
        }
    }
}
