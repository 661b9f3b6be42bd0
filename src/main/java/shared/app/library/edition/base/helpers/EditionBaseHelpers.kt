package shared.app.library.edition.base.helpers

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import lib.commons.events.EventKey

/** The edition pages' events. */
object EditionEvents {
    /** Pages of a type are to load again (payload: EditionRefreshPagesModel). */
    val refreshEvent = object : EventKey {
        override val key: String = "edition_refresh_pages"
    }
}

/** The row of a page that was last scrolled to or changed (position and id). */
class EditionStateHolder {
    var position: Int = -1
        private set
    var id: String? = null
        private set

    fun onItemScrolled(position: Int, id: String?, recyclerView: RecyclerView) {
        this.position = position
        this.id = id
    }

    fun onItemUpdated(position: Int, id: String?, adapter: UniversalAdapter) {
        this.position = position
        this.id = id
        adapter.notifyItemChanged(position)
    }
}
