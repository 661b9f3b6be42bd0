package edition.misc.snippets.interfaces

import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** Hands the page's current list adapter to the rows' handlers. */
interface AdapterProvider {
    fun getAdapter(): UniversalAdapter
}
