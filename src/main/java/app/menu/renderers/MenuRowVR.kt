package app.menu.renderers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A menu row shown as its text (the row's text function; an empty text hides nothing, the row
 * keeps its place); a tap hands the row to onClick when given.
 */
open class MenuRowVR<T : UniversalRvData>(
    type: Class<T>,
    private val text: (T) -> CharSequence?,
    private val onClick: ((T) -> Unit)? = null
) : UniversalRenderer<T, RecyclerView.ViewHolder>(type) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun bindView(item: T, holder: RecyclerView.ViewHolder?) {
        val view = holder?.itemView as? TextView ?: return
        view.text = text(item)
        view.setOnClickListener(onClick?.let { click -> { _: android.view.View -> click(item) } })
    }

    /** A payload (a new count, a new state) has changed the row in place: it shows again. */
    override fun rebindView(item: T, holder: RecyclerView.ViewHolder?, payloads: MutableList<Any>) = bindView(item, holder)
}
