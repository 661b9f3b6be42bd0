/*
 * Shows any list item as one plain text row, a TextView built in code without a layout file.
 * Binding reads the item's title and subtitle only if the item provides them, so any
 * UniversalRvData can be shown.
 */
package app.platform.ui.lib.organisms.snippets.renderers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A list's content row, for any snippet that the renderers before it don't take: its title and subtitle. */
class ListContentRenderer : UniversalRenderer<UniversalRvData, ListContentRenderer.Holder>(UniversalRvData::class.java) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun bindView(item: UniversalRvData, holder: Holder?) {
        // Missing parts are dropped before joining, so a row shows "Pizza\nOpen now" with both,
        // just "Pizza" with a title only, and an empty string with neither.
        holder?.text?.text = listOfNotNull((item as? TitleDataProvider)?.titleData?.text,
            (item as? SubtitleDataProvider)?.subtitleData?.text).joinToString("\n")
    }
}
