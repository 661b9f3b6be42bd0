/*
 * Renders ImageTextSnippetDataType3 suggestions as a plain full-width TextView built in code
 * instead of an inflated layout, and reports taps to the view model.
 */
package app.library.core.ordering.search.renderers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.viewmodels.AutoSuggestViewModel
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A suggestion (a restaurant, dish or cuisine): its title and subtitle; a tap goes to the view model. */
class AutoSuggestItemRenderer(private val viewModel: AutoSuggestViewModel) :
    UniversalRenderer<ImageTextSnippetDataType3, RecyclerView.ViewHolder>(ImageTextSnippetDataType3::class.java) {

    /**
     * The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        id = R.id.auto_suggest_item
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {}

    override fun bindView(item: ImageTextSnippetDataType3, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? TextView)?.apply {
            // A missing title or subtitle is dropped, so a row shows one line or two: title A with
            // subtitle B gives A, newline, B, and title A alone gives just A.
            text = listOfNotNull(item.titleData?.text, item.subtitleData?.text).joinToString("\n")
            setOnClickListener { viewModel.onSuggestionClicked(item) }
        }
    }
}
