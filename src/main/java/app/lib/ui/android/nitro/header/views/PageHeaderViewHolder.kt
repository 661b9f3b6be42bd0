package app.lib.ui.android.nitro.header.views

import android.view.View
import android.widget.TextView
import com.zomato.ui.android.nitro.pageheader.PageHeaderItem

/** Shows a page header's title in the header view (a TextView). */
class PageHeaderViewHolder(private val view: View) {
    fun bind(item: PageHeaderItem) {
        (view as? TextView)?.text = item.title
    }
}
