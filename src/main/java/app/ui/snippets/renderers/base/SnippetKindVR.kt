package app.ui.snippets.renderers.base

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The renderer of one snippet kind that the menu page lists but whose snippet data the tree
 * doesn't hold yet: it shows the rows of its own kind (T, its title and subtitle) as text, and no
 * other row, so the page's own rows keep their renderers.
 */
open class SnippetKindVR<T : SnippetKindVR.Row>(type: Class<T>) : UniversalRenderer<T, RecyclerView.ViewHolder>(type) {

    /** A row of a snippet kind: its title and subtitle. */
    open class Row(val title: TextData? = null, val subtitle: TextData? = null) : UniversalRvData

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun bindView(item: T, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? TextView)?.text = listOfNotNull(item.title?.text, item.subtitle?.text).joinToString("\n")
    }
}
