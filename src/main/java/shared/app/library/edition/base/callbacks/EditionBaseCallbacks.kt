package shared.app.library.edition.base.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A page's row events: one scrolled into place, one changed. */
interface EditionSheetCallbacks {
    fun onItemScrolled(position: Int, id: String?, recyclerView: RecyclerView)
    fun onItemUpdated(position: Int, id: String?, adapter: UniversalAdapter)
}

/** The screen holding a page, told the page's header. */
interface EditionSheetListener {
    fun showHeader(headerText: TextData)
}
