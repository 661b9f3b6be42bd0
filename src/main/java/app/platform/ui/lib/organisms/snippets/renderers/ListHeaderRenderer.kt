/*
 * Draws a section's title as a bold, full-width TextView row that is built in code, one per
 * TitleRvData item.
 */
package app.platform.ui.lib.organisms.snippets.renderers

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.TitleRvData

/** A list's header row: the title of the section below it, in bold. */
class ListHeaderRenderer : UniversalRenderer<TitleRvData, ListHeaderRenderer.Holder>(TitleRvData::class.java) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Passing the view's current typeface keeps the default font family and only makes it
         * bold.
         */
        setTypeface(typeface, Typeface.BOLD)
    })

    override fun bindView(item: TitleRvData, holder: Holder?) {
        // A missing title sets null, which clears the text a recycled holder had shown before.
        holder?.text?.text = item.titleData?.text
    }
}
